// Stand-in (stubs/) for Bukkit 1.8's org.bukkit.Bukkit: hands each call to the stand-in server.
package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.standin.StandInServer;

public final class Bukkit {

	private static StandInServer server;

	private Bukkit() {
	}

	public static void setServer(StandInServer server) {
		Bukkit.server = server;
	}

	public static StandInServer getServer() {
		return server;
	}

	public static Collection<Player> getOnlinePlayers() {
		return new ArrayList<>(server.getPlayers());
	}

	public static int broadcastMessage(String message) {
		server.log("[Broadcast] " + message);
		return server.getPlayers().size();
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static Messenger getMessenger() {
		return server.getMessenger();
	}

	public static World getWorld(String name) {
		return server.getWorld().getName().equals(name) ? server.getWorld() : null;
	}

	public static Inventory createInventory(InventoryHolder owner, int size, String title) {
		// The owner is ignored in this stub, unlike Bukkit, whose inventory keeps it as its
		// holder.
		return new Inventory(size, title);
	}

	public static OfflinePlayer getOfflinePlayer(String name) {
		for (Player player : server.getPlayers()) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		// An offline-mode server derives the UUID from the name.
		UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		// This stub returns an object with only a UUID, unlike Bukkit's full offline player.
		return () -> uuid;
	}

	public static void shutdown() {
		server.shutdown();
	}
}
