/*
 * Main plugin class that builds the whole game setup when the server enables it. onEnable stores
 * the plugin as a static singleton, creates the schedulers and the shared per-player maps, writes
 * the config defaults, then creates the MySQL, stats, command and listener objects and opens the
 * BungeeCord channel. Other classes reach this shared state through getInstance and the getters,
 * and onDisable closes the MySQL connection.
 */
package de.zalnovo.aura.main;

import de.zalnovo.aura.cmds.Aura_CMD;
import de.zalnovo.aura.countdowns.GameScheduler;
import de.zalnovo.aura.countdowns.LobbyScheduler;
import de.zalnovo.aura.countdowns.PvPScheduler;
import de.zalnovo.aura.countdowns.RestartScheduler;
import de.zalnovo.aura.listeners.AchievementListener;
import de.zalnovo.aura.listeners.DeathDamageListener;
import de.zalnovo.aura.listeners.GameListener;
import de.zalnovo.aura.listeners.InteractListener;
import de.zalnovo.aura.listeners.JoinQuitListener;
import de.zalnovo.aura.utils.LocationAPI;
import de.zalnovo.aura.utils.Manager;
import de.zalnovo.aura.utils.MySQL;
import de.zalnovo.aura.utils.Stats;
import de.zalnovo.aura.utils.TitleAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Aura extends JavaPlugin {
	
	/**
	 * Set first in onEnable, so that objects created later in that method can already reach the
	 * plugin through getInstance.
	 */
	private static Aura instance;
	private MySQL mysql;
	private LobbyScheduler lobbyScheduler;
	private GameScheduler gameScheduler;
	private RestartScheduler restartScheduler;
	private PvPScheduler pvpScheduler;
	private LocationAPI locationAPI;
	private TitleAPI titleAPI;
	private Manager manager;
	/**
	 * Shared per-player state. The getters hand out these same live collections, so any change a
	 * caller makes is seen by every other holder.
	 */
	private Map<Player, Player> lastPlayerDamage;
	private Map<Player, Integer> roundKills;
	private List<Player> buildingPlayers;
	private Map<Player, String> displayNames;
	private Stats stats;
	private Map<Player, Integer> enderPearls;
	
	public void onEnable() {
		instance = this;
		locationAPI = new LocationAPI();
		lobbyScheduler = new LobbyScheduler();
		gameScheduler = new GameScheduler();
		restartScheduler = new RestartScheduler();
		pvpScheduler = new PvPScheduler();
		lobbyScheduler.start(false);
		titleAPI = new TitleAPI();
		manager = new Manager();
		lastPlayerDamage = new HashMap<>();
		roundKills = new HashMap<>();
		buildingPlayers = new ArrayList<>();
		displayNames = new HashMap<>();
		enderPearls = new HashMap<>();
		// With copyDefaults(true), saveConfig writes each addDefault value below only for keys
		// missing from config.yml. Values already set by the server owner are kept.
		getConfig().options().copyDefaults(true);
		getConfig().options().header("AURA CONFIGURATION - BY ExampleDev / SampleDev | Mehr Funktionen bei Anfrage | BungeeCord");
		getConfig().addDefault("MySQL.Host", "localhost");
		getConfig().addDefault("MySQL.Port", "3306");
		getConfig().addDefault("MySQL.Database", "aura");
		getConfig().addDefault("MySQL.Password", "pw");
		getConfig().addDefault("MySQL.User", "root");
		getConfig().addDefault("Game.MinPlayers", 2);
		getConfig().addDefault("Game.LobbyServer", "Lobby-1");
		getConfig().addDefault("Game.Lobby10SecondTitle-Line1", "&aAura");
		getConfig().addDefault("Game.Lobby10SecondTitle-Line2", "&fPlugin by &aExampleDev");
		saveConfig();
		mysql = new MySQL();
		stats = new Stats();
		new Aura_CMD();
		// Registered before DeathDamageListener, which removes the victim's last damager that
		// onKill looks up for FIRST_KILL.
		new AchievementListener();
		new DeathDamageListener();
		new JoinQuitListener();
		new InteractListener();
		new GameListener();
		// A plugin may only send plugin messages on a channel it has registered as outgoing. Until
		// this runs, sending on BungeeCord fails.
		Bukkit.getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
	}
	
	public void onDisable() {
		// Runs when the server disables the plugin, for example on shutdown or reload.
		mysql.disconnect();
	}
	
	public Map<Player, Integer> getEnderPearls() {
		return enderPearls;
	}
	public Stats getStats() {
		return stats;
	}
	public Map<Player, String> getDisplayNames() {
		return displayNames;
	}
	public List<Player> getBuildingPlayers() {
		return buildingPlayers;
	}
	public PvPScheduler getPvPScheduler() {
		return pvpScheduler;
	}
	public Map<Player, Integer> getRoundKills() {
		return roundKills;
	}
	public Map<Player, Player> getLastPlayerDamage() {
		return lastPlayerDamage;
	}
	public GameScheduler getGameScheduler() {
		return gameScheduler;
	}
	public RestartScheduler getRestartScheduler() {
		return restartScheduler;
	}
	public Manager getManager() {
		return manager;
	}
	public TitleAPI getTitleAPI() {
		return titleAPI;
	}
	public LobbyScheduler getLobbyScheduler() {
		return lobbyScheduler;
	}
	public LocationAPI getLocationAPI() {
		return locationAPI;
	}
	/**
	 * Returns null until onEnable has run, because the static field is only assigned there.
	 */
	public static Aura getInstance() {
		return instance;
	}
	public MySQL getMySQL() {
		return mysql;
	}
	/**
	 * Uses Minecraft colour codes: §f is white, §a is green and §7 is gray. The prefix ends in
	 * gray, so appended text stays gray unless it sets its own colour.
	 */
	public static String getPrefix() {
		return "§f[§aAura§f] §7";
	}
	
}
