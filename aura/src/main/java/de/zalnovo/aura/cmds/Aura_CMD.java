/*
 * Handles every form of the "/aura" command for the plugin. It registers itself as the command's
 * executor when constructed, then routes each call on the sender type, the argument count and the
 * first argument. Players can set or delete the lobby, arena spawns and spectator spawn through
 * the plugin's location store, check whether setup is complete, force a start, toggle build mode
 * and view their stats. Each subcommand re-checks its own permission node. The console only gets a
 * version line, and anything unmatched ends in a single "not found" reply.
 */
package de.zalnovo.aura.cmds;

import de.zalnovo.aura.main.Aura;
import de.zalnovo.aura.utils.UUIDFetcher;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class Aura_CMD implements CommandExecutor {

	/**
	 * Needs the plugin instance to exist already, and "aura" must be declared in the plugin
	 * description, since Bukkit's getCommand returns null for undeclared names and the setExecutor
	 * call would then fail.
	 */
	public Aura_CMD() {
		Aura.getInstance().getCommand("aura").setExecutor(this);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Only players and the console are handled. Any other sender, such as a command block,
		// falls through to the "not found" reply.
		if(sender instanceof Player) {
			Player player = (Player) sender;
			if(args.length == 0) {
				player.sendMessage(Aura.getPrefix() + "§aAura §7ist von §aExampleAuthor§7. §aVersion§7: §av" + Aura.getInstance().getDescription().getVersion() + " §7Gib §a/aura help §7ein um Hilfe zu bekommen.");
				return true;
			}
			// Builds the help list from permission checks, so each player sees only the entries
			// they may use. The stats entry is shown unconditionally because the stats branch
			// checks no permission.
			if(args.length == 1 && args[0].equalsIgnoreCase("help")) {
				player.sendMessage(Aura.getPrefix() + "§6Aura Hilfe");
				if(player.hasPermission("aura.setlobby")) {
					player.sendMessage(Aura.getPrefix() + "§a/aura setlobby §7Setzt die Lobby");
				}
				if(player.hasPermission("aura.setspawn")) {
					player.sendMessage(Aura.getPrefix() + "§a/aura setspawn <ID> §7Setzt ein Spawn");
				}
				if(player.hasPermission("aura.deletelobby")) {
					player.sendMessage(Aura.getPrefix() + "§a/aura deletelobby §7Löscht den Lobby-Spawn");
				}
				if(player.hasPermission("aura.deletespawn")) {
					player.sendMessage(Aura.getPrefix() + "§a/aura deletespawn <ID> §7Löscht einen Spawn");
				}
				if(player.hasPermission("aura.setspec")) {
					player.sendMessage(Aura.getPrefix() + "§a/aura setspec §7Setzt den Spectator Spawn");
				}
				if(player.hasPermission("aura.deletespec")) {
					player.sendMessage(Aura.getPrefix() + "§a/aura deletespec §7Löscht den Spectator Spawn");
				}
				if(player.hasPermission("aura.check")) {
					player.sendMessage(Aura.getPrefix() + "§a/aura check §7Überpruft ob das Spiel richtig eingerichtet ist.");
				}
				if(player.hasPermission("aura.start")) {
					player.sendMessage(Aura.getPrefix() + "§a/aura start §7Startet das Spiel");
				}
				if(player.hasPermission("aura.build")) {
					player.sendMessage(Aura.getPrefix() + "§a/aura build §7Buildmodus");
				}
				player.sendMessage(Aura.getPrefix() + "§a/aura stats §7Zeigt deine Stats an");
				return true;
			}
			if(args.length == 1 && args[0].equalsIgnoreCase("setlobby")) {
				if(player.hasPermission("aura.setlobby")) {
					// Saves under the fixed key "Lobby", which the check branch later reads,
					// overwriting any earlier lobby location.
					Aura.getInstance().getLocationAPI().setLocation("Lobby", player.getLocation());
					player.sendMessage(Aura.getPrefix() + "§aDu hast die Lobby erfolgreich gesetzt.");
				}
				return true;
			}
			// Exactly two arguments are required, so "/aura setspawn" without an ID falls through
			// to "not found". The key is "Spawn-" plus the parsed number, e.g. "/aura setspawn 5"
			// stores "Spawn-5". An ID of 13 or 0 is rejected by the range check, and "abc" is
			// caught as a NumberFormatException.
			if(args.length == 2 && args[0].equalsIgnoreCase("setspawn")) {
				if(player.hasPermission("aura.setspawn")) {
					try {
						int id = Integer.parseInt(args[1]);
						if(id >= 1 && id <= 12) {
							Aura.getInstance().getLocationAPI().setLocation("Spawn-" + id, player.getLocation());
							player.sendMessage(Aura.getPrefix() + "§aDu hast den Spawn mit der ID " + id + " erfolgreich gesetzt!");
						}
						else {
							player.sendMessage(Aura.getPrefix() + "§cDie ID muss unter 13 sein!");
						}
					}catch(NumberFormatException e) {
						player.sendMessage(Aura.getPrefix() + "§cDie ID muss eine Zahl sein!");
					}
				}
				return true;
			}
			// Reports setup state without changing anything. It looks up the same keys the set
			// commands write ("Lobby", "Spawn-Spectator", "Spawn-1" to "Spawn-12") and asks
			// whether MySQL is connected.
			if(args.length == 1 && args[0].equalsIgnoreCase("check")) {
				if(player.hasPermission("aura.check")) {
					player.sendMessage(Aura.getPrefix() + "§aAnalysiere das Spiel...");
					boolean lobbyExists = Aura.getInstance().getLocationAPI().existsLocation("Lobby");
					boolean specExists = Aura.getInstance().getLocationAPI().existsLocation("Spawn-Spectator");
					boolean mysqlConnected = Aura.getInstance().getMySQL().isConnected();
					// Counts the twelve numbered spawn keys one by one. With ten spawns set, the
					// report reads "10/12" and the final line says the game is not ready.
					int spawnsExist = 0;
					if(Aura.getInstance().getLocationAPI().existsLocation("Spawn-1")) {
						spawnsExist++;
					}
					if(Aura.getInstance().getLocationAPI().existsLocation("Spawn-2")) {
						spawnsExist++;
					}
					if(Aura.getInstance().getLocationAPI().existsLocation("Spawn-3")) {
						spawnsExist++;
					}
					if(Aura.getInstance().getLocationAPI().existsLocation("Spawn-4")) {
						spawnsExist++;
					}
					if(Aura.getInstance().getLocationAPI().existsLocation("Spawn-5")) {
						spawnsExist++;
					}
					if(Aura.getInstance().getLocationAPI().existsLocation("Spawn-6")) {
						spawnsExist++;
					}
					if(Aura.getInstance().getLocationAPI().existsLocation("Spawn-7")) {
						spawnsExist++;
					}
					if(Aura.getInstance().getLocationAPI().existsLocation("Spawn-8")) {
						spawnsExist++;
					}
					if(Aura.getInstance().getLocationAPI().existsLocation("Spawn-9")) {
						spawnsExist++;
					}
					if(Aura.getInstance().getLocationAPI().existsLocation("Spawn-10")) {
						spawnsExist++;
					}
					if(Aura.getInstance().getLocationAPI().existsLocation("Spawn-11")) {
						spawnsExist++;
					}
					if(Aura.getInstance().getLocationAPI().existsLocation("Spawn-12")) {
						spawnsExist++;
					}
					if(lobbyExists == false) {
						player.sendMessage(Aura.getPrefix() + "§aLobby gesetzt§7: §cNein");
					}
					else {
						player.sendMessage(Aura.getPrefix() + "§aLobby gesetzt§7: §aJa");
					}
					if(specExists == false) {
						player.sendMessage(Aura.getPrefix() + "§aSpectator Spawn gesetzt§7: §cNein");
					}
					else {
						player.sendMessage(Aura.getPrefix() + "§aSpectator Spawn gesetzt§7: §aJa");
					}
					if(mysqlConnected == false) {
						player.sendMessage(Aura.getPrefix() + "§aMySQL verbunden§7: §cNein");
					}
					else {
						player.sendMessage(Aura.getPrefix() + "§aMySQL verbunden§7: §aJa");
					}
					player.sendMessage(Aura.getPrefix() + "§aSpawns gesetzt§7: §a" + spawnsExist + "§7/§a12");
					// Ready only when the lobby, all twelve spawns, the spectator spawn and the
					// MySQL connection are all present.
					if(lobbyExists && spawnsExist >= 12 && specExists && mysqlConnected) {
						player.sendMessage(Aura.getPrefix() + "§aSpiel startklar§7: §aJa");
					}
					else {
						player.sendMessage(Aura.getPrefix() + "§aSpiel startklar§7: §cNein");
					}
				}
				return true;
			}
			if(args.length == 1 && args[0].equalsIgnoreCase("deletelobby")) {
				if(player.hasPermission("aura.deletelobby")) {
					// deleteLocation's boolean result decides the reply, so deleting a lobby that
					// was never set reports that it was not set instead of claiming success.
					if(Aura.getInstance().getLocationAPI().deleteLocation("Lobby")) {
						player.sendMessage(Aura.getPrefix() + "§aDu hast die Lobby erfolgreich gelöscht.");
					}
					else {
						player.sendMessage(Aura.getPrefix() + "§cDie Lobby wurde nicht gesetzt!");
					}
				}
				return true;
			}
			if(args.length == 2 && args[0].equalsIgnoreCase("deletespawn")) {
				if(player.hasPermission("aura.deletespawn")) {
					try {
						int id = Integer.parseInt(args[1]);
						// Only the upper bound is checked here. Any number of 12 or less builds a
						// "Spawn-" key and lets deleteLocation decide whether that key existed.
						if(id <= 12) {
							if(Aura.getInstance().getLocationAPI().deleteLocation("Spawn-" + id)) {
								player.sendMessage(Aura.getPrefix() + "§aDu hast den Spawn mit der ID " + id + " erfolgreich gelöscht!");
							}
							else {
								player.sendMessage(Aura.getPrefix() + "§cDer Spawn mit der ID " + id + " wurde nicht gesetzt!");
							}
						}
						else {
							player.sendMessage(Aura.getPrefix() + "§cDie ID muss unter 13 sein!");
						}
					}catch(NumberFormatException e) {
						player.sendMessage(Aura.getPrefix() + "§cDie ID muss eine Zahl sein!");
					}
				}
				return true;
			}
			if(args.length == 1 && args[0].equalsIgnoreCase("start")) {
				if(player.hasPermission("aura.start")) {
					// A forced start needs three things: the manager's setup flag, and at least
					// Game.MinPlayers players online. Bukkit's getInt yields 0 when that config
					// key is missing, so any player count then passes.
					if(Aura.getInstance().getManager().isSetup()) {
						if(Bukkit.getOnlinePlayers().size() >= Aura.getInstance().getConfig().getInt("Game.MinPlayers")) {
							// If the lobby countdown is already running and the game has not
							// begun, the countdown is only shortened to 11. If no countdown is
							// running, it is started with true and then set to 11. Once the game
							// has started, the command is refused.
							if(Aura.getInstance().getLobbyScheduler().isCountdownStarted()) {
								if(Aura.getInstance().getLobbyScheduler().isStarted() == false) {
									Aura.getInstance().getLobbyScheduler().setCountdown(11);
									player.sendMessage(Aura.getPrefix() + "§aSpiel wurde gestartet!");
								}
								else {
									player.sendMessage(Aura.getPrefix() + "§cDas Spiel wurde bereits gestartet!");
								}
							}
							else {
								Aura.getInstance().getLobbyScheduler().start(true);
								Aura.getInstance().getLobbyScheduler().setCountdown(11);
								player.sendMessage(Aura.getPrefix() + "§aSpiel wurde gestartet!");
							}
						}
						else {
							player.sendMessage(Aura.getPrefix() + "§cEs sind nicht genügend Spieler online.");
						}
					}
					else {
						player.sendMessage(Aura.getPrefix() + "§cDas Spiel wartet noch auf erfolgreiches Setup!");
					}
				}
				return true;
			}
			if(args.length == 1 && args[0].equalsIgnoreCase("setspec")) {
				if(player.hasPermission("aura.setspec")) {
					// Writes the "Spawn-Spectator" key that the check branch requires before the
					// game counts as ready.
					Aura.getInstance().getLocationAPI().setLocation("Spawn-Spectator", player.getLocation());
					player.sendMessage(Aura.getPrefix() + "§aDu hast den Spectator Spawn erfolgreich gesetzt.");
				}
				return true;
			}
			if(args.length == 1 && args[0].equalsIgnoreCase("deletespec")) {
				if(player.hasPermission("aura.deletespec")) {
					if(Aura.getInstance().getLocationAPI().deleteLocation("Spawn-Spectator")) {
						player.sendMessage(Aura.getPrefix() + "§aDu hast den Spectator Spawn erfolgreich gelöscht.");
					}
					else {
						player.sendMessage(Aura.getPrefix() + "§cDer Spectator Spawn wurde nicht gesetzt!");
					}
				}
				return true;
			}
			if(args.length == 1 && args[0].equalsIgnoreCase("build")) {
				if(player.hasPermission("aura.build")) {
					// Toggles the player's membership in the plugin-wide building set, so a second
					// "/aura build" removes the player again.
					if(Aura.getInstance().getBuildingPlayers().contains(player)) {
						Aura.getInstance().getBuildingPlayers().remove(player);
						player.sendMessage(Aura.getPrefix() + "Du kannst nun nicht mehr bauen!");
					}
					else {
						Aura.getInstance().getBuildingPlayers().add(player);
						player.sendMessage(Aura.getPrefix() + "Du kannst nun bauen!");
					}
				}
				return true;
			}
			if(args.length == 1 && args[0].equalsIgnoreCase("stats")) {
				// Stats need the setup flag, like the start branch, but no permission.
				if(Aura.getInstance().getManager().isSetup()) {
					// The UUID is looked up by player name through UUIDFetcher and passed as a
					// string to every stats query, so all five values are read for the same key.
					// The K/D ratio comes back already formatted as a string.
					String uuid = UUIDFetcher.getUUID(player.getName()).toString();
					int kills = Aura.getInstance().getStats().getKills(uuid);
					int games = Aura.getInstance().getStats().getGames(uuid);
					int deaths = Aura.getInstance().getStats().getDeaths(uuid);
					int wins = Aura.getInstance().getStats().getWinnedGames(uuid);
					String kd = Aura.getInstance().getStats().getKD(uuid);
					player.sendMessage(Aura.getPrefix() + "§7-=-=-= §aDeine Stats §7=-=-=-");
					player.sendMessage(Aura.getPrefix() + "§aKills§7: §a" + kills);
					player.sendMessage(Aura.getPrefix() + "§aTode§7: §a" + deaths);
					player.sendMessage(Aura.getPrefix() + "§aK/D§7: §a" + kd);
					player.sendMessage(Aura.getPrefix() + "§aGespielte Spiele§7: §a" + games);
					player.sendMessage(Aura.getPrefix() + "§aGewonnene Spiele§7: §a" + wins);
					player.sendMessage(Aura.getPrefix() + "§7-=-=-=-=-=-=-=-=-=-=-=-=-");
				}
				else {
					player.sendMessage(Aura.getPrefix() + "§cDas Spiel wartet noch auf erfolgreiches Setup");
				}
				return true;
			}
			
		}
		else {
			// The console gets the version line with a hint to use help in game. Every other
			// subcommand is player-only.
			if(sender instanceof ConsoleCommandSender) {
				sender.sendMessage(Aura.getPrefix() + "§aAura §7ist von §aExampleAuthor§7. §aVersion§7: §av" + Aura.getInstance().getDescription().getVersion() + " §7Gib §a/aura help §7im Spiel ein um Hilfe zu bekommen.");
				return true;
			}
		}
		// Reached by players whose arguments match no branch, such as an unknown word or a wrong
		// argument count, and by senders that are neither players nor the console.
		sender.sendMessage(Aura.getPrefix() + "§cBefehl nicht gefunden!");
		return true;
	}

}
