/*
 * Entry point of the plugin. onEnable stores the running instance in a static field, then builds
 * the location store, the four schedulers, the manager and the shared player collections, writes
 * config defaults, opens the database and stats, and finally constructs the command and listener
 * objects. Other classes reach all of this through the static getInstance and the getters. Those
 * getters hand out the live objects and collections rather than copies, so a change made by one
 * class is seen by every other. The order of steps inside onEnable matters, because several
 * constructors read from the instance or its config while they run.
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

@SuppressWarnings("unused")
public class Aura extends JavaPlugin {

    // Aura-Instanz
    private static Aura instance;

    // MYSQL-Verbindung
    private MySQL       mysql;

    // Verschiedene Scheduler um Zeitleistenaktionen vorzunehmen
    private LobbyScheduler lobbyScheduler;
    private GameScheduler  gameScheduler;
    private RestartScheduler restartScheduler;
    private PvPScheduler     pvpScheduler;

    // Listen, welche Spieler mit bestimmten Status beinhalten
    private List<Player>              buildingPlayers;
    /**
     * Each of these maps is keyed by the Player object and filled elsewhere through the getters
     * below; nothing here ever clears them.
     */
    private Map<Player, Integer>      roundKills;
    private Map<Player, Player>       lastPlayerDamage;
    private Map<Player, String>       displayNames;

    // Verschiedene APIs, Manager beinhaltet wichtige Methoden
    private LocationAPI locationAPI;
    private TitleAPI    titleAPI;
    private Manager     manager;
    private Stats       stats;

    @Override
    public void onEnable() {

        // Must run before anything else: the LocationAPI constructor on the next line calls
        // Aura.getInstance().getDataFolder(), and MySQL's field initializers call
        // Aura.getInstance().getConfig(), so both would hit a null instance otherwise.
        instance = this;

        // Instanzen einrichten
        this.locationAPI = new LocationAPI();
        this.lobbyScheduler = new LobbyScheduler();
        this.gameScheduler = new GameScheduler();
        this.restartScheduler = new RestartScheduler();
        this.pvpScheduler = new PvPScheduler();
        this.lobbyScheduler.start(false);
        this.titleAPI = new TitleAPI();
        this.manager = new Manager();
        this.lastPlayerDamage = new HashMap<>();
        this.roundKills = new HashMap<>();
        this.buildingPlayers = new ArrayList<>();
        this.displayNames = new HashMap<>();

        // Config
        getConfig().options().copyDefaults(true);
        getConfig().options().header("AURA CONFIGURATION - BY DevOne / DevTwo | Mehr Funktionen bei Anfrage | BungeeCord");
        getConfig().addDefault("MySQL.Host", "localhost");
        getConfig().addDefault("MySQL.Port", "3306");
        getConfig().addDefault("MySQL.Database", "aura");
        getConfig().addDefault("MySQL.Password", "pw");
        getConfig().addDefault("MySQL.User", "root");
        getConfig().addDefault("Game.MinPlayers", 2);
        getConfig().addDefault("Game.LobbyServer", "Lobby-1");
        getConfig().addDefault("Game.Lobby10SecondTitle-Line1", "&aAura");
        getConfig().addDefault("Game.Lobby10SecondTitle-Line2", "&fPlugin by &aDevOne");
        this.saveConfig();

        // Datenbank
        this.mysql = new MySQL();
        this.stats = new Stats();

        // Instanzen
        new Aura_CMD();
        new DeathDamageListener();
        new JoinQuitListener();
        new InteractListener();
        new GameListener();
        new AchievementListener();
        // Outgoing messages on the BungeeCord channel can only be sent once this registration is
        // done.
        Bukkit.getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
    }

    // Getter-Methoden


    public Stats getStats() {
        return stats;
    }

    /**
     * Manager.updatePlayer reads this map to restore list and display names in LOBBY and ENDING,
     * so a player needs an entry here before that call.
     */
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
     * Returns null until onEnable has run.
     */
    public static Aura getInstance() {
        return instance;
    }

    public MySQL getMySQL() {
        return mysql;
    }

    /**
     * Section-sign colour codes: white brackets, green plugin name, and grey for any text appended
     * after the prefix.
     */
    public static String getPrefix() {
        return "§f[§aAura§f] §7";
    }
}
