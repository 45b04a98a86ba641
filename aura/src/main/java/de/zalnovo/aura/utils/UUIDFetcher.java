package de.zalnovo.aura.utils;

import java.util.UUID;

import org.bukkit.Bukkit;

public class UUIDFetcher {

    // UUID eines Spielers, wie der Server ihn kennt
    @SuppressWarnings("deprecation")
    public static UUID getUUID(String name) {
        return Bukkit.getOfflinePlayer(name).getUniqueId();
    }
}
