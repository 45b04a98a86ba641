// Stand-in (stubs/) for Bukkit 1.8's org.bukkit.entity.Player: a connected player whose state the
// console shows, and whose messages, titles, sounds and teleports it prints.
package org.bukkit.entity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.standin.StandInServer;

public class Player extends Entity implements CommandSender, OfflinePlayer, ProjectileSource {

	private final String name;
	private final UUID uuid;
	private final PlayerInventory inventory = new PlayerInventory();
	private final Set<Player> hiddenPlayers = new HashSet<>();
	private final List<PotionEffect> potionEffects = new ArrayList<>();
	private final Spigot spigot = new Spigot();
	private boolean op;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean allowFlight;
	private boolean flying;
	private double health = 20;
	private int foodLevel = 20;
	private int level;
	private float exp;
	private String displayName;
	private String playerListName;
	private Inventory openInventory;

	public Player(String name, UUID uuid, Location location) {
		super(location);
		this.name = name;
		this.uuid = uuid;
		displayName = name;
		playerListName = name;
	}

	private StandInServer server() {
		return Bukkit.getServer();
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public UUID getUniqueId() {
		return uuid;
	}

	@Override
	public void sendMessage(String message) {
		server().log(this, message);
	}

	public void setOp(boolean value) {
		op = value;
	}

	/** No permission is granted to anyone but an op. */
	@Override
	public boolean hasPermission(String permission) {
		return op;
	}

	@Override
	public boolean teleport(Location location) {
		super.teleport(location);
		server().log(this, "Teleport " + location);
		return true;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		// Location, volume and pitch are ignored; only the sound name is logged.
		server().log(this, "Sound " + sound);
	}

	public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		server().log(this, "Title \"" + title + "\" / \"" + subtitle + "\" (" + fadeIn + "/" + stay + "/" + fadeOut + ")");
	}

	public Spigot spigot() {
		return spigot;
	}

	public class Spigot {

		public void sendMessage(ChatMessageType position, BaseComponent... components) {
			server().log(Player.this, (position == ChatMessageType.ACTION_BAR ? "ActionBar " : "") + BaseComponent.toLegacyText(components));
		}
	}

	/** The message is shown as the BungeeCord channel reads it: a row of UTF strings. */
	public void sendPluginMessage(Plugin source, String channel, byte[] message) {
		if (!Bukkit.getMessenger().isOutgoingChannelRegistered(source, channel)) {
			throw new IllegalArgumentException("Attempted to send a plugin message through the unregistered channel `" + channel + "'.");
		}
		List<String> parts = new ArrayList<>();
		try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(message))) {
			while (in.available() > 0) {
				parts.add(in.readUTF());
			}
		} catch (IOException e) {
			parts.add(new String(message, StandardCharsets.ISO_8859_1));
		}
		server().log(this, "PluginMessage " + channel + " " + String.join(" ", parts));
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode mode) {
		gameMode = mode;
		allowFlight = mode == GameMode.CREATIVE;
		flying &= allowFlight;
	}

	public boolean isFlying() {
		return flying;
	}

	public void setFlying(boolean value) {
		if (value && !allowFlight) {
			throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
		}
		flying = value;
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		if (health < 0 || health > getMaxHealth()) {
			throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth() + ", but was " + health);
		}
		this.health = health;
	}

	/**
	 * Fixed at 20 here, while a Bukkit player's maximum health can be changed.
	 */
	public double getMaxHealth() {
		return 20;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int value) {
		foodLevel = value;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public float getExp() {
		return exp;
	}

	public void setExp(float exp) {
		this.exp = exp;
	}

	public String getDisplayName() {
		return displayName;
	}

	/** null restores the player's name. */
	public void setDisplayName(String name) {
		displayName = name == null ? this.name : name;
	}

	public String getPlayerListName() {
		return playerListName;
	}

	public void setPlayerListName(String name) {
		playerListName = name == null ? this.name : name;
	}

	public boolean canSee(Player player) {
		return !hiddenPlayers.contains(player);
	}

	public void hidePlayer(Player player) {
		hiddenPlayers.add(player);
	}

	public void showPlayer(Player player) {
		hiddenPlayers.remove(player);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/**
	 * Empty here, while Bukkit resends the inventory to the client.
	 */
	public void updateInventory() {
	}

	/** The inventory on the player's screen; null while none but the own one is open. */
	public Inventory getOpenInventory() {
		// Bukkit returns an InventoryView that is never null and shows the player's own inventory
		// when nothing else is open.
		return openInventory;
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		server().log(this, "Opens " + server().describe(inventory));
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<>(potionEffects);
	}

	public void removePotionEffect(PotionEffectType type) {
		potionEffects.removeIf(effect -> effect.getType() == type);
	}
}
