// Stand-in (stubs/) for a Bukkit 1.8 server, not a real one: it loads one plugin jar, enables it and
// reads the console of shared/JOBS.md, one line at a time, printing all that reaches a player.
package org.bukkit.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerAchievementAwardedEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;

public class StandInServer {

	private final File workingDirectory;
	private final PrintStream out;
	private final World world = new World("world");
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();
	private final Messenger messenger = new Messenger();
	private final ConsoleCommandSender console = new ConsoleCommandSender() {
		@Override
		public void sendMessage(String message) {
			log("[Console] " + message);
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}
	};
	private JavaPlugin plugin;
	private boolean running = true;

	/** Becomes the server that Bukkit's static methods reach. */
	public StandInServer(File workingDirectory, PrintStream out) {
		this.workingDirectory = workingDirectory;
		this.out = out;
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("Usage: java -jar stubs/target/server.jar PLUGIN.jar");
			System.exit(2);
		}
		StandInServer server = new StandInServer(new File("."), System.out);
		server.enable(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, StandInServer.class.getClassLoader()));
		server.console(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
		System.exit(0);
	}

	/** Loads the plugin whose plugin.yml the class loader holds, then enables it. */
	public JavaPlugin enable(ClassLoader loader) throws Exception {
		PluginDescriptionFile description;
		try (InputStream in = Objects.requireNonNull(loader.getResourceAsStream("plugin.yml"), "no plugin.yml")) {
			description = new PluginDescriptionFile(in);
		}
		for (String name : description.getCommands()) {
			commands.put(name.toLowerCase(), new PluginCommand());
		}
		plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(description, new File(new File(workingDirectory, "plugins"), description.getName()));
		log("[" + description.getName() + "] Enabling " + description.getName() + " v" + description.getVersion());
		try {
			plugin.onEnable();
		} catch (RuntimeException e) {
			log("Error occurred while enabling " + description.getName(), e);
		}
		return plugin;
	}

	/** Runs console lines until the input ends or the server shuts down. */
	public void console(BufferedReader reader) throws java.io.IOException {
		String line;
		while (running && (line = reader.readLine()) != null) {
			run(line);
		}
		shutdown();
	}

	public void run(String line) {
		String[] args = line.trim().split("\\s+");
		if (!running || args[0].isEmpty()) {
			return;
		}
		out.println("> " + line.trim());
		try {
			// These verbs act for clients; a real server gets such actions from connected players,
			// and its console runs only commands.
			switch (args[0]) {
				case "join":
					join(args[1]);
					break;
				case "quit":
					quit(player(args[1]));
					break;
				case "op":
					player(args[1]).setOp(true);
					break;
				case "chat":
					chat(player(args[1]), line.trim().split("\\s+", 3)[2]);
					break;
				case "move":
					move(player(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3]), Double.parseDouble(args[4]));
					break;
				case "tick":
					// Time moves only on these lines; a real server ticks twenty times a second by
					// itself.
					for (int i = Integer.parseInt(args[1]); i > 0 && running; i--) {
						scheduler.tick();
					}
					break;
				case "hit":
					damage(player(args[2]), new EntityDamageByEntityEvent(player(args[1]), player(args[2]), Double.parseDouble(args[3])));
					break;
				case "die":
					damage(player(args[1]), new EntityDamageEvent(player(args[1]), player(args[1]).getHealth()));
					break;
				case "use":
					use(player(args[1]), Integer.parseInt(args[2]), args.length > 3 ? player(args[3]) : null);
					break;
				case "click":
					pluginManager.callEvent(new InventoryClickEvent(player(args[1])));
					break;
				case "drop":
					drop(player(args[1]), Integer.parseInt(args[2]));
					break;
				case "pickup":
					pluginManager.callEvent(new PlayerPickupItemEvent(player(args[1])));
					break;
				case "break":
					pluginManager.callEvent(new BlockBreakEvent(player(args[1])));
					break;
				case "place":
					pluginManager.callEvent(new BlockPlaceEvent(player(args[1])));
					break;
				case "hunger":
					hunger(player(args[1]));
					break;
				case "achievement":
					pluginManager.callEvent(new PlayerAchievementAwardedEvent(player(args[1])));
					break;
				case "explode":
					pluginManager.callEvent(new EntityExplodeEvent());
					break;
				case "show":
					show(player(args[1]));
					break;
				case "stop":
					shutdown();
					break;
				default:
					dispatchCommand(console, line.trim());
			}
		} catch (RuntimeException e) {
			log("Cannot run '" + line.trim() + "': " + e);
		}
	}

	private Player player(String name) {
		Player player = players.get(name.toLowerCase());
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	private void join(String name) {
		if (players.containsKey(name.toLowerCase())) {
			throw new IllegalArgumentException(name + " is online already");
		}
		Player player = new Player(name, Bukkit.getOfflinePlayer(name).getUniqueId(), world.getSpawnLocation());
		players.put(name.toLowerCase(), player);
		PlayerJoinEvent event = new PlayerJoinEvent(player, "§e" + name + " joined the game");
		pluginManager.callEvent(event);
		if (event.getJoinMessage() != null) {
			Bukkit.broadcastMessage(event.getJoinMessage());
		}
	}

	private void quit(Player player) {
		PlayerQuitEvent event = new PlayerQuitEvent(player, "§e" + player.getName() + " left the game");
		pluginManager.callEvent(event);
		players.remove(player.getName().toLowerCase());
		if (event.getQuitMessage() != null) {
			Bukkit.broadcastMessage(event.getQuitMessage());
		}
	}

	private void chat(Player player, String text) {
		if (text.startsWith("/")) {
			dispatchCommand(player, text.substring(1));
			return;
		}
		// Fired on the calling thread here; a real server fires this event for player chat off its
		// main thread.
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			log("[Chat] <" + player.getDisplayName() + "> " + text);
		}
	}

	private boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] parts = commandLine.split(" ");
		PluginCommand command = commands.get(parts[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		try {
			return command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
		} catch (RuntimeException e) {
			sender.sendMessage("§cAn internal error occurred while attempting to perform this command");
			log("Unhandled exception executing command '" + commandLine + "'", e);
			return false;
		}
	}

	private void move(Player player, double x, double y, double z) {
		Location from = player.getLocation();
		PlayerMoveEvent event = new PlayerMoveEvent(player, from, new Location(world, x, y, z, from.getYaw(), from.getPitch()));
		pluginManager.callEvent(event);
		Location to = event.isCancelled() ? from : event.getTo();
		if (to == from) {
			log(player, "Stays at " + from);
		} else {
			player.teleport(to);
		}
	}

	/** Applies the damage the event leaves; at no health left the player dies and respawns. */
	private void damage(Player victim, EntityDamageEvent event) {
		pluginManager.callEvent(event);
		if (event.isCancelled()) {
			return;
		}
		victim.setHealth(Math.max(0, victim.getHealth() - event.getDamage()));
		log(victim, "Health " + victim.getHealth());
		if (victim.getHealth() > 0) {
			return;
		}
		boolean byPlayer = event instanceof EntityDamageByEntityEvent && ((EntityDamageByEntityEvent) event).getDamager() instanceof Player;
		String message = victim.getName() + (byPlayer ? " was slain by " + ((Player) ((EntityDamageByEntityEvent) event).getDamager()).getName() : " died");
		List<ItemStack> drops = new ArrayList<>();
		for (ItemStack item : victim.getInventory().getContents()) {
			if (item != null) {
				drops.add(item);
			}
		}
		for (ItemStack item : victim.getInventory().getArmorContents()) {
			if (item != null) {
				drops.add(item);
			}
		}
		PlayerDeathEvent death = new PlayerDeathEvent(victim, drops, Math.min(100, victim.getLevel() * 7), message);
		pluginManager.callEvent(death);
		// The drops are only counted in the log; a real server spawns them as items where the
		// player died.
		victim.getInventory().clear();
		victim.getInventory().setArmorContents(null);
		log(victim, "Died, dropping " + death.getDrops().size() + " items and " + death.getDroppedExp() + " exp");
		if (death.getDeathMessage() != null) {
			Bukkit.broadcastMessage(death.getDeathMessage());
		}
		// Respawn follows at once; on a real server it waits until the client asks to respawn.
		victim.setHealth(victim.getMaxHealth());
		victim.setFoodLevel(20);
		PlayerRespawnEvent respawn = new PlayerRespawnEvent(victim, world.getSpawnLocation());
		pluginManager.callEvent(respawn);
		log(victim, "Respawned");
		victim.teleport(respawn.getRespawnLocation());
	}

	/** A right-click with the hotbar item; a pearl that nothing refuses is thrown at the target. */
	private void use(Player player, int slot, Player target) {
		ItemStack item = player.getInventory().getItem(slot);
		PlayerInteractEvent event = new PlayerInteractEvent(player, item);
		pluginManager.callEvent(event);
		if (event.isCancelled() || item == null || item.getType() != Material.ENDER_PEARL) {
			return;
		}
		EnderPearl pearl = new EnderPearl(player.getLocation(), player);
		ProjectileLaunchEvent launch = new ProjectileLaunchEvent(pearl);
		pluginManager.callEvent(launch);
		if (launch.isCancelled()) {
			return;
		}
		if (player.getGameMode() != GameMode.CREATIVE) {
			item.setAmount(item.getAmount() - 1);
			if (item.getAmount() == 0) {
				player.getInventory().setItem(slot, null);
			}
		}
		log(player, "Throws an ender pearl");
		// A real pearl also takes its thrower to where it lands and hurts them; here only the hit
		// on the target follows, with no damage.
		if (target != null) {
			pearl.teleport(target.getLocation());
			damage(target, new EntityDamageByEntityEvent(pearl, target, 0));
		}
	}

	private void drop(Player player, int slot) {
		ItemStack item = player.getInventory().getItem(slot);
		if (item == null) {
			throw new IllegalArgumentException("slot " + slot + " is empty");
		}
		PlayerDropItemEvent event = new PlayerDropItemEvent(player);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			// Only removed and logged; a real server also throws the item to the ground.
			player.getInventory().setItem(slot, null);
			log(player, "Drops " + describe(item));
		}
	}

	private void hunger(Player player) {
		FoodLevelChangeEvent event = new FoodLevelChangeEvent(Math.max(0, player.getFoodLevel() - 1));
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			player.setFoodLevel(event.getFoodLevel());
		}
	}

	private void show(Player player) {
		log(player, "GameMode " + player.getGameMode() + ", flying " + player.isFlying() + ", health " + player.getHealth()
				+ ", food " + player.getFoodLevel() + ", level " + player.getLevel() + ", exp " + player.getExp());
		log(player, "Location " + player.getLocation());
		log(player, "DisplayName " + player.getDisplayName() + ", ListName " + player.getPlayerListName());
		List<String> hiddenFrom = new ArrayList<>();
		for (Player other : players.values()) {
			if (!other.canSee(player)) {
				hiddenFrom.add(other.getName());
			}
		}
		log(player, "HiddenFrom " + hiddenFrom);
		log(player, "Inventory " + describe(player.getInventory()));
		log(player, "Armour " + describe(Arrays.asList(player.getInventory().getArmorContents())));
		log(player, "OpenInventory " + (player.getOpenInventory() == null ? "none" : describe(player.getOpenInventory())));
	}

	public String describe(Inventory inventory) {
		return "\"" + inventory.getTitle() + "\" (" + inventory.getSize() + " slots) " + describe(Arrays.asList(inventory.getContents()));
	}

	private String describe(List<ItemStack> items) {
		StringBuilder text = new StringBuilder("[");
		for (int slot = 0; slot < items.size(); slot++) {
			if (items.get(slot) != null) {
				text.append(text.length() > 1 ? "; " : "").append(slot).append(": ").append(describe(items.get(slot)));
			}
		}
		return text.append("]").toString();
	}

	private String describe(ItemStack item) {
		String text = item.getType() + ":" + item.getDurability() + " x" + item.getAmount();
		if (item.hasItemMeta()) {
			ItemMeta meta = item.getItemMeta();
			text += (meta.getDisplayName() == null ? "" : " \"" + meta.getDisplayName() + "\"")
					+ (meta.getLore() == null ? "" : " lore " + meta.getLore())
					+ (meta.getEnchants().isEmpty() ? "" : " enchants " + meta.getEnchants())
					+ (meta.getItemFlags().isEmpty() ? "" : " flags " + meta.getItemFlags());
		}
		return text;
	}

	/** Disables the plugin and ends the console loop; the JVM goes on. */
	public void shutdown() {
		if (!running) {
			return;
		}
		running = false;
		log("Stopping the server");
		scheduler.cancelAllTasks();
		if (plugin != null) {
			try {
				plugin.onDisable();
			} catch (RuntimeException e) {
				log("Error occurred while disabling " + plugin.getDescription().getName(), e);
			}
		}
	}

	public void log(Player player, String message) {
		log("[" + player.getName() + "] " + message);
	}

	/** Colour codes are left out, as on a console. */
	public void log(String message) {
		out.println(message.replaceAll("§.", ""));
	}

	public void log(String message, Throwable error) {
		log(message + ": " + error);
		error.printStackTrace(out);
	}

	public Collection<Player> getPlayers() {
		return players.values();
	}

	public World getWorld() {
		return world;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Messenger getMessenger() {
		return messenger;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}
}
