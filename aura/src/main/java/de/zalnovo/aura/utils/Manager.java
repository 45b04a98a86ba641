/*
 * Tracks the round's game state and two live lists of playing and spectating players, and
 * updatePlayer sets a player's visibility, game mode and tab-list name from which list holds them.
 * Callers change the lists or the state first, then call updatePlayer so the player matches. The
 * inventory methods clear the player first, then give the lobby hotbar, the fight kit or an
 * achievements menu read from Stats. isSetup reports whether the locations and the database are
 * ready for a round.
 */
package de.zalnovo.aura.utils;

import de.zalnovo.aura.main.Aura;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.material.SpawnEgg;
import org.bukkit.potion.Potion;
import org.bukkit.potion.PotionType;

public class Manager {
	
	public enum GameState {
		LOBBY, INGAME, ENDING, WAITFORPVP;
	}
	
	private List<Player> inGamePlayers = new ArrayList<Player>();
	private List<Player> spectatorPlayers = new ArrayList<Player>();
	/**
	 * Starts at LOBBY, so until another state is set, updatePlayer resets any player who is in
	 * neither list.
	 */
	private GameState gameState = GameState.LOBBY;
	
	public void setGameState(GameState gameState) {
		this.gameState = gameState;
	}
	
	public GameState getGameState() {
		return gameState;
	}
	
	@SuppressWarnings("deprecation")
	public Boolean updatePlayer(Player p) {
		// The in-game check runs first, so a player in both lists is treated as a player, not a
		// spectator.
		if(inGamePlayers.contains(p)) {
			Bukkit.getOnlinePlayers().forEach(all -> {
				// The player sees everyone except spectators, while every online player,
				// spectators included, sees the player.
				if(!spectatorPlayers.contains(all)) p.showPlayer(all);
				all.showPlayer(p);
			});
			p.setGameMode(GameMode.SURVIVAL);
			p.setFlying(false);
			return true;
		}else if(spectatorPlayers.contains(p)) {
			// Hiding the spectator from all online players and then showing it again to each
			// spectator leaves it visible only to other spectators, while it still sees everyone.
			Bukkit.getOnlinePlayers().forEach(all -> {
				all.hidePlayer(p);
				p.showPlayer(all);
			});
			spectatorPlayers.forEach(all -> {
				all.showPlayer(p);
				p.showPlayer(all);
			});
			// Creative mode is set before setFlying(true) because Bukkit throws if flight is not
			// allowed.
			p.setGameMode(GameMode.CREATIVE);
			p.setFlying(true);
			p.setPlayerListName("§c✗ §8» §7" + p.getName());
			return true;
		}else if(gameState == GameState.ENDING || gameState == GameState.LOBBY) {
			// If the player has no entry in the displayNames map, get() returns null here.
			p.setPlayerListName(Aura.getInstance().getDisplayNames().get(p));
			p.setFlying(false);
			p.setGameMode(GameMode.SURVIVAL);
			p.setDisplayName(Aura.getInstance().getDisplayNames().get(p));
			// Two passes make the player and every online player visible to each other again,
			// undoing any earlier hiding.
			Bukkit.getOnlinePlayers().forEach(all -> all.showPlayer(p));
			Bukkit.getOnlinePlayers().forEach(all -> p.showPlayer(all));
		}
		// False means the player was in neither list, whether or not the lobby reset above ran.
		return false;
	}
	
	@SuppressWarnings("deprecation")
	public Boolean clearInventory(Player p) {
		p.getInventory().clear();
		p.getInventory().setArmorContents(null);
		// Level and experience progress are zeroed along with the items and potion effects, so the
		// player starts with an empty experience bar.
		p.setLevel(0);
		p.setExp(0);
		p.getActivePotionEffects().forEach(ap -> {
			p.removePotionEffect(ap.getType());
		});
		return true;
	}
	
	public Boolean setLobbyInventory(Player p) {
		// The player is cleared first, so only the two lobby items remain, at the two ends of the
		// hotbar.
		clearInventory(p);
		p.getInventory().setItem(8, new ItemBuilder(Material.MAGMA_CREAM).setName("§cZurück zur Lobby").toItemStack());
		p.getInventory().setItem(0, new ItemBuilder(Material.NETHER_STAR).setName("§aAchievements").toItemStack());
		return true;
	}
	
	public Boolean openAchievementInventory(Player p) {
		// Achievements fill slots from 0 upward in enum order. This inventory has 27 slots, so the
		// enum must have at most 27 values.
		Inventory inv = Bukkit.createInventory(null, 27, "Achievements");
		// The slot index goes up by one for each achievement. With three achievements, for
		// example, slots 0 to 2 are filled and the rest stay empty.
		int current = 0;
		for(Achievement achievement : Achievement.values()) {
			// The UUID is looked up by player name once for each achievement.
			if(Aura.getInstance().getStats().hasAchievement(achievement, UUIDFetcher.getUUID(p.getName()).toString())) {
				// Data value 10 marks an unlocked achievement and 8 a locked one. A locked
				// achievement hides its description behind "???".
				inv.setItem(current, new ItemBuilder(Material.INK_SACK, 1, (byte) 10).setName("§a" + achievement.getName()).setLore(" ", "§7" + achievement.getDesc()).toItemStack());
			}else {
				// Light-grey dye with a red name marks a locked achievement.
				inv.setItem(current, new ItemBuilder(Material.INK_SACK, 1, (byte) 8).setName("§c" + achievement.getName()).setLore(" ", "§7???").toItemStack());
			}
			current++;
		}
		p.openInventory(inv);
		return true;
	}
	
	public Boolean setInventory(Player p) {
		// The player is cleared first, so no lobby item stays behind. The kit then fills all nine
		// hotbar slots from 0 to 8, plus the four armour slots.
		clearInventory(p);
		// HIDE_ENCHANTS removes the Knockback IV line from the tooltip.
		p.getInventory().setItem(0, new ItemBuilder(Material.STICK).addFlag(ItemFlag.HIDE_ENCHANTS).addEnchant(Enchantment.KNOCKBACK, 4).toItemStack());
		p.getInventory().setItem(1, new ItemBuilder(Material.ENDER_PEARL, 32).toItemStack());
		p.getInventory().setItem(2, new ItemBuilder(Material.SNOW_BALL, 16).toItemStack());
		p.getInventory().setItem(3, new ItemBuilder(Material.PUMPKIN_PIE, 20).toItemStack());
		p.getInventory().setItem(4, new ItemBuilder(Material.GOLDEN_APPLE, 1).toItemStack());
		p.getInventory().setItem(5, new SpawnEgg(EntityType.CREEPER).toItemStack(1));
		p.getInventory().setItem(6, new Potion(PotionType.INSTANT_HEAL).toItemStack(1));
		p.getInventory().setItem(7, new Potion(PotionType.SPEED).splash().toItemStack(1));
		p.getInventory().setItem(8, new ItemBuilder(Material.FISHING_ROD, 1).toItemStack());
		p.getInventory().setBoots(new ItemBuilder(Material.IRON_BOOTS).addEnchant(Enchantment.PROTECTION_FALL, 1).addFlag(ItemFlag.HIDE_ENCHANTS).toItemStack());
		p.getInventory().setLeggings(new ItemBuilder(Material.IRON_LEGGINGS).toItemStack());
		p.getInventory().setChestplate(new ItemBuilder(Material.IRON_CHESTPLATE).toItemStack());
		p.getInventory().setHelmet(new ItemBuilder(Material.IRON_HELMET).toItemStack());
		// Sends the changed contents to the client so the new kit shows at once.
		p.updateInventory();
		return true;
	}
	
	/**
	 * Returns true only with Lobby, Spawn-Spectator, all twelve of Spawn-1 to Spawn-12, and a live
	 * MySQL connection. For example, with 11 spawns set it returns false.
	 */
	public Boolean isSetup() {
		boolean lobbyExists = Aura.getInstance().getLocationAPI().existsLocation("Lobby");
		boolean specExists = Aura.getInstance().getLocationAPI().existsLocation("Spawn-Spectator");
		boolean mysqlConnected = Aura.getInstance().getMySQL().isConnected();
		// Each of Spawn-1 to Spawn-12 that exists adds one. Only a count of 12 lets the method
		// return true.
		int spawns = 0;
		if(Aura.getInstance().getLocationAPI().existsLocation("Spawn-1")) spawns++;
		if(Aura.getInstance().getLocationAPI().existsLocation("Spawn-2")) spawns++;
		if(Aura.getInstance().getLocationAPI().existsLocation("Spawn-3")) spawns++;
		if(Aura.getInstance().getLocationAPI().existsLocation("Spawn-4")) spawns++;
		if(Aura.getInstance().getLocationAPI().existsLocation("Spawn-5")) spawns++;
		if(Aura.getInstance().getLocationAPI().existsLocation("Spawn-6")) spawns++;
		if(Aura.getInstance().getLocationAPI().existsLocation("Spawn-7")) spawns++;
		if(Aura.getInstance().getLocationAPI().existsLocation("Spawn-8")) spawns++;
		if(Aura.getInstance().getLocationAPI().existsLocation("Spawn-9")) spawns++;
		if(Aura.getInstance().getLocationAPI().existsLocation("Spawn-10")) spawns++;
		if(Aura.getInstance().getLocationAPI().existsLocation("Spawn-11")) spawns++;
		if(Aura.getInstance().getLocationAPI().existsLocation("Spawn-12")) spawns++;
		return lobbyExists && spawns == 12 && specExists && mysqlConnected;
	}
	
	/**
	 * Both getters return the live lists, so callers change membership directly.
	 */
	public List<Player> getInGamePlayers() {
		return inGamePlayers;
	}
	public List<Player> getSpectatorPlayers() {
		return spectatorPlayers;
	}
}
