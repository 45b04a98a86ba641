/*
 * Reads and updates per-player counters and unlocked achievements in two MySQL tables, keyed by
 * the UUID string. Every query uses the plugin's shared connection. An SQLException is printed and
 * swallowed, so reads then give 0 or false and writes have no effect. The table rows need no prior
 * registration, because add inserts a missing row itself.
 */
package de.zalnovo.aura.utils;

import de.zalnovo.aura.main.Aura;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.entity.Player;

/**
 * Kills, Tode, Spiele, Siege und Achievements in MySQL, je Spieler unter seiner UUID.
 */
public class Stats {

    // Konstruktor: Tabellen anlegen, sofern sie fehlen und MySQL verbunden ist
    public Stats() {
        // The tables are created only when the connection is live at this moment, and this class
        // never retries the creation later.
        if (Aura.getInstance().getMySQL().isConnected()) {
            update("CREATE TABLE IF NOT EXISTS Stats (UUID VARCHAR(36) NOT NULL PRIMARY KEY, KILLS INT NOT NULL DEFAULT 0, "
                    + "DEATHS INT NOT NULL DEFAULT 0, GAMES INT NOT NULL DEFAULT 0, WINS INT NOT NULL DEFAULT 0)");
            update("CREATE TABLE IF NOT EXISTS Achievements (UUID VARCHAR(36) NOT NULL, ACHIEVEMENT VARCHAR(32) NOT NULL, "
                    + "PRIMARY KEY (UUID, ACHIEVEMENT))");
        }
    }

    // Spieler eintragen, falls er noch nicht existiert
    public void registerPlayer(String uuid) {
        // INSERT IGNORE leaves an existing row and its counts untouched, so calling this again
        // does not reset anything.
        update("INSERT IGNORE INTO Stats (UUID) VALUES (?)", uuid);
    }

    public int getKills(String uuid) {
        return get(uuid, "KILLS");
    }

    public int getDeaths(String uuid) {
        return get(uuid, "DEATHS");
    }

    public int getGames(String uuid) {
        return get(uuid, "GAMES");
    }

    public int getWinnedGames(String uuid) {
        return get(uuid, "WINS");
    }

    // Kills pro Tod, auf 4 Zeichen gekürzt; ohne Tode die Kills
    public String getKD(String uuid) {
        int kills = getKills(uuid);
        int deaths = getDeaths(uuid);
        // Example: 2 kills and 0 deaths give "2". 0 kills and 1 death give "0.0". 2 kills and 3
        // deaths give "0.6666666666666666", which the next line cuts to "0.66", truncated rather
        // than rounded.
        String kd = deaths == 0 ? String.valueOf(kills) : String.valueOf(kills / (double) deaths);
        if (kd.length() > 4) kd = kd.substring(0, 4);
        return kd;
    }

    public void addKills(String uuid, int kills) {
        add(uuid, "KILLS", kills);
    }

    public void addDeaths(String uuid, int deaths) {
        add(uuid, "DEATHS", deaths);
    }

    public void addGames(String uuid, int games) {
        add(uuid, "GAMES", games);
    }

    public void addWinnedGames(String uuid, int wins) {
        add(uuid, "WINS", wins);
    }

    public boolean hasAchievement(Achievement achievement, String uuid) {
        try (PreparedStatement ps = Aura.getInstance().getMySQL().getConnection()
                .prepareStatement("SELECT 1 FROM Achievements WHERE UUID = ? AND ACHIEVEMENT = ?")) {
            ps.setString(1, uuid);
            // The enum constant name is stored, not the display name.
            ps.setString(2, achievement.name());
            try (ResultSet rs = ps.executeQuery()) {
                // Any row means unlocked. The composite primary key allows at most one row per
                // player and achievement.
                return rs.next();
            }
        } catch (SQLException e) {
            System.out.println("[Aura] MySQL query failure. Message: " + e.getMessage());
            return false;
        }
    }

    public void addAchievement(Achievement achievement, String uuid) {
        // INSERT IGNORE gives no sign whether the row was new, so a one-time confirmation has to
        // be decided with hasAchievement before this call.
        update("INSERT IGNORE INTO Achievements (UUID, ACHIEVEMENT) VALUES (?, ?)", uuid, achievement.name());
    }

    // Dem Spieler das freigeschaltete Achievement mitteilen
    public void sendConfirmation(Player p, Achievement achievement) {
        p.sendMessage(Aura.getPrefix() + "§6Achievement freigeschaltet§7: §a" + achievement.getName());
        p.sendMessage(Aura.getPrefix() + "§7" + achievement.getDesc());
    }

    // Die Spalte ist immer eine der festen Spalten oben, nie eine Eingabe
    private int get(String uuid, String column) {
        try (PreparedStatement ps = Aura.getInstance().getMySQL().getConnection()
                .prepareStatement("SELECT " + column + " FROM Stats WHERE UUID = ?")) {
            ps.setString(1, uuid);
            try (ResultSet rs = ps.executeQuery()) {
                // A player without a row reads as 0, the same as a failed query.
                return rs.next() ? rs.getInt(1) : 0;
            }
        } catch (SQLException e) {
            System.out.println("[Aura] MySQL query failure. Message: " + e.getMessage());
            return 0;
        }
    }

    // Zählt hoch und legt den Spieler an, falls er noch fehlt
    private void add(String uuid, String column, int amount) {
        // Example: a first addKills(uuid, 2) inserts a row with KILLS 2 and the other columns at
        // their default of 0. A later addKills(uuid, 1) hits the duplicate key and raises KILLS to
        // 3. amount is bound twice: once as the insert value and once as the increment.
        update("INSERT INTO Stats (UUID, " + column + ") VALUES (?, ?) ON DUPLICATE KEY UPDATE " + column + " = " + column + " + ?",
                uuid, amount, amount);
    }

    private void update(String sql, Object... values) {
        try (PreparedStatement ps = Aura.getInstance().getMySQL().getConnection().prepareStatement(sql)) {
            // Values are bound in order, starting at JDBC index 1, so they must match the question
            // marks one to one.
            for (int i = 0; i < values.length; i++) {
                ps.setObject(i + 1, values[i]);
            }
            ps.executeUpdate();
        } catch (SQLException e) {
            System.out.println("[Aura] MySQL query failure. Message: " + e.getMessage());
        }
    }
}
