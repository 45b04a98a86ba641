package de.zalnovo.aura.utils;

import de.zalnovo.aura.main.Aura;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class MySQL {

    // Konfiguration
    private String        host = Aura.getInstance().getConfig().getString("MySQL.Host");
    private String        port = Aura.getInstance().getConfig().getString("MySQL.Port");
    private String    database = Aura.getInstance().getConfig().getString("MySQL.Database");
    private String        user = Aura.getInstance().getConfig().getString("MySQL.User");
    private String    password = Aura.getInstance().getConfig().getString("MySQL.Password");

    // MySQL-Instanz
    private Connection    con;

    // Konstruktor
    public MySQL() {
        // A failed connection is only logged and con stays null, so the plugin keeps running
        // without a database.
        this.connect(true);
    }

    // Verbindung zur Datenbank einrichten
    private void connect(boolean connect) {

        // Falls noch keine Verbindung besteht
        if (!this.isConnected()) {
            try {

                // Verbindung einrichten
                if (connect) {
                    con = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database + "?autoReconnect=true", user, password);
                    System.out.println("[Aura] MySQL connected.");

                } else {
                    // With false nothing is attempted; only the message is logged.
                    System.out.println("[Aura] MySQL connection failure. " + "Message: Connect boolean is false");
                }

            } catch (SQLException e) {
                System.out.println("[Aura] MySQL connection failure. " + "Message: " + e.getMessage());
            }
        }

    }

    // Verbindung zur Datenbank trennen
    public void disconnect() {

        // Falls eine Verbindung besteht
        if (this.isConnected()) {
            try {

                // Verbindung trennen
                con.close();
                con = null;
                System.out.println("[Aura] MySQL disconnected.");

            } catch (SQLException e) {
                System.out.println("[Aura] MySQL disconnect failure. Message: " + e.getMessage());
            }

        }
    }

    // Existiert die Verbindung zur Datenbank
    public boolean isConnected() {
        // True as soon as con has been assigned; disconnect sets con back to null.
        return con != null;
    }

    // Datenbankverbindung zurückgeben
    public Connection getConnection() {
        return con;
    }

}
