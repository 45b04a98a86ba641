/*
 * Stores named locations in locations.yml inside the plugin's data folder, each under
 * Location.<name> with X, Y, Z, Yaw, Pitch and World keys. The constructor creates the folder and
 * file if needed and loads the file once. setLocation and deleteLocation change that in-memory
 * copy and then write it back, while getLocation and existsLocation read only the copy, so edits
 * to the file made while the server runs are not picked up. The constructor needs
 * Aura.getInstance() to be set already.
 */
package de.zalnovo.aura.utils;

import de.zalnovo.aura.main.Aura;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Dieses Framework wurde erstellt, um verschiedene Spawns
 * und auch Locations im allgemeinen auslesen und abspeichern zu können
 */
public class LocationAPI {

    /**
     * In-memory copy of locations.yml; every read and write in this class goes through it.
     */
    private FileConfiguration locationConfig;
    private File locationFile;

    // Einsatz des Konstruktor
    public LocationAPI() {

        // Prüfen ob der Aura Ordner existiert
        if (!Aura.getInstance().getDataFolder().exists()) {
            Aura.getInstance().getDataFolder().mkdirs();
        }

        // Datei instanzieren
        locationFile = new File(Aura.getInstance().getDataFolder().getPath() + "/locations.yml");

        // Datei erstellen
        if (!locationFile.exists()) {
            // A failed create is only printed, and loading continues with whatever
            // loadConfiguration can read.
            try {
                locationFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Konfiguration-Instanz erstellen
        locationConfig = YamlConfiguration.loadConfiguration(locationFile);

    }

    // Ort setzen ( Name: z.B: Spawn-1, Spawn-2 )
    public Boolean setLocation(String locationName, Location location) {

        // Location auf einzelne Daten ( X,Y,Z usw. ) runterbrechen
        double x = location.getX();
        double y = location.getY();
        double z = location.getZ();
        // Yaw and pitch are floats widened to double for storage; getLocation casts them back to
        // float.
        double yaw = location.getYaw();
        double pitch = location.getPitch();
        // Only the world name is stored, so the location is resolved against a loaded world by
        // that name when it is read back.
        String world = location.getWorld().getName();

        // Daten in YAML-Konfiguration setzen
        locationConfig.set("Location." + locationName + ".X", x);
        locationConfig.set("Location." + locationName + ".Y", y);
        locationConfig.set("Location." + locationName + ".Z", z);
        locationConfig.set("Location." + locationName + ".Yaw", yaw);
        locationConfig.set("Location." + locationName + ".Pitch", pitch);
        locationConfig.set("Location." + locationName + ".World", world);

        // Konfigurationsdatei aktualisieren
        return saveFile();
    }

    // Ort löschen
    public Boolean deleteLocation(String locationName) {
        // Returns true whenever the location existed, even if the following save fails.
        if (existsLocation(locationName)) {
            locationConfig.set("Location." + locationName + ".X", null);
            locationConfig.set("Location." + locationName + ".Y", null);
            locationConfig.set("Location." + locationName + ".Z", null);
            locationConfig.set("Location." + locationName + ".Yaw", null);
            locationConfig.set("Location." + locationName + ".Pitch", null);
            locationConfig.set("Location." + locationName + ".World", null);
            // Removing the parent section is what makes existsLocation return false afterwards.
            locationConfig.set("Location." + locationName, null);
            saveFile();
            return true;
        }
        return false;
    }

    // Ort auslesen
    public Location getLocation(String locationName) {
        // Returns null for an unknown name, so callers must check before teleporting or reading
        // fields.
        if (existsLocation(locationName)) {

            // Auslesen
            double x = locationConfig.getDouble("Location." + locationName + ".X");
            double y = locationConfig.getDouble("Location." + locationName + ".Y");
            double z = locationConfig.getDouble("Location." + locationName + ".Z");
            double yaw = locationConfig.getDouble("Location." + locationName + ".Yaw");
            double pitch = locationConfig.getDouble("Location." + locationName + ".Pitch");
            String world = locationConfig.getString("Location." + locationName + ".World");

            // Location-Instanz erstellen
            Location location = new Location(Bukkit.getWorld(world), x, y, z);
            location.setPitch((float) pitch);
            location.setYaw((float) yaw);
            return location;

        }
        return null;
    }

    // Folgende Methode gibt true zurück, sofern der String-Name bereits existiert
    public Boolean existsLocation(String locationName) {
        // Any value stored at Location.<name>, even one without coordinates, counts as existing.
        return locationConfig.get("Location." + locationName) != null;
    }

    // Konfigurationsdatei aktualisieren
    public Boolean saveFile() {
        // A failed write is reported only through the false return value; the in-memory changes
        // stay in place.
        try {
            locationConfig.save(locationFile);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    // Getter-Methoden
    public File getLocationFile() {
        return locationFile;
    }

    public FileConfiguration getLocationConfig() {
        return locationConfig;
    }


}
