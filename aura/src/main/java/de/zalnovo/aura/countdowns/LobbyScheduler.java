/*
 * Runs the lobby countdown once per second on the server thread. While setup is done and enough
 * players are online, it counts cd down from 120, shows the value on every player's level and
 * experience bar, and announces fixed marks with chat, sounds and a title. At zero it spreads
 * players over numbered spawn points, resets their per-round kill and ender pearl counts, hands
 * over to the PvP countdown and cancels its own task. Other classes read or change the counter
 * through the getters and setCountdown.
 */
package de.zalnovo.aura.countdowns;

import de.zalnovo.aura.main.Aura;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;

public class LobbyScheduler {

	/**
	 * Scheduler task id returned when the task is scheduled; stop needs it to cancel the repeating
	 * task.
	 */
	private int id;
	/**
	 * Seconds left; the tick handler reacts only to exact values, so each announcement depends on
	 * cd landing on that value as it counts down by one per tick.
	 */
	private int cd;
	/**
	 * Reset by start and set at the 10-second mark; read through isStarted.
	 */
	private boolean started;
	/**
	 * Set only when a tick sees cd at 120 with enough players online; start does not reset it.
	 */
	private boolean countdownStarted;
	/**
	 * Next spawn number used while teleporting at zero; start resets it to 0.
	 */
	private int current;

	/**
	 * Resets the countdown state and schedules the tick with a 20-tick delay and a 20-tick period,
	 * which is one run per second at the normal server rate.
	 */
	public void start(boolean forcestart) {
		cd = 120;
		started = false;
		current = 0;
		id = Bukkit.getScheduler().scheduleSyncRepeatingTask(Aura.getInstance(), new Runnable() {

			@Override
			public void run() {
				if (Aura.getInstance().getManager().isSetup()) {
					// Below the configured Game.MinPlayers, the else branch only shows an action
					// bar and cd is not decremented, so a running countdown pauses at its current
					// value instead of restarting.
					if (Bukkit.getOnlinePlayers().size() >= Aura.getInstance().getConfig().getInt("Game.MinPlayers")) {
						Bukkit.getOnlinePlayers().forEach(player -> {
							player.setLevel(cd);
							// Float division maps the 120 seconds onto the 0 to 1 bar: at cd 60
							// the bar is 0.5, and at 15 it is 0.125.
							player.setExp(cd / 120.0F);
						});
						// Only the listed values announce anything; between them a tick just
						// updates the bar and decrements. If setCountdown jumps to 12, for
						// example, the next announcement comes at 10.
						switch (cd) {
							case 120:
								countdownStarted = true;
								Bukkit.broadcastMessage(Aura.getPrefix() + "Das Spiel startet in §a" + cd + " §7Sekunden!");
								Bukkit.getOnlinePlayers().forEach(player -> {
									player.playSound(player.getLocation(), Sound.NOTE_PLING, 3, 3);
								});
								break;
							case 90:
								Bukkit.broadcastMessage(Aura.getPrefix() + "Das Spiel startet in §a" + cd + " §7Sekunden!");
								Bukkit.getOnlinePlayers().forEach(player -> {
									player.playSound(player.getLocation(), Sound.NOTE_PLING, 3, 3);
								});
								break;
							case 60:
								Bukkit.broadcastMessage(Aura.getPrefix() + "Das Spiel startet in §a" + cd + " §7Sekunden!");
								Bukkit.getOnlinePlayers().forEach(player -> {
									player.playSound(player.getLocation(), Sound.NOTE_PLING, 3, 3);
								});
								break;
							case 45:
								Bukkit.broadcastMessage(Aura.getPrefix() + "Das Spiel startet in §a" + cd + " §7Sekunden!");
								Bukkit.getOnlinePlayers().forEach(player -> {
									player.playSound(player.getLocation(), Sound.NOTE_PLING, 3, 3);
								});
								break;
							case 30:
								Bukkit.broadcastMessage(Aura.getPrefix() + "Das Spiel startet in §a" + cd + " §7Sekunden!");
								Bukkit.getOnlinePlayers().forEach(player -> {
									player.playSound(player.getLocation(), Sound.NOTE_PLING, 3, 3);
								});
								break;
							case 15:
								Bukkit.broadcastMessage(Aura.getPrefix() + "Das Spiel startet in §a" + cd + " §7Sekunden!");
								Bukkit.getOnlinePlayers().forEach(player -> {
									player.playSound(player.getLocation(), Sound.NOTE_PLING, 3, 3);
								});
								break;
							case 10:
								Bukkit.broadcastMessage(Aura.getPrefix() + "Das Spiel startet in §a" + cd + " §7Sekunden!");
								Bukkit.getOnlinePlayers().forEach(p -> {
									p.playSound(p.getLocation(), Sound.NOTE_PLING, 3, 3);
									// Widget String parsing //
									String title1 = ChatColor.translateAlternateColorCodes('&', Aura.getInstance().getConfig().getString("Game.Lobby10SecondTitle-Line1"));
									// The config lines are read and colour-translated once for
									// each player. Trimming happens after translation, so colour
									// codes count toward the 16-character limit, and a
									// 20-character translated line keeps only its first 16
									// characters.
									String title2 = ChatColor.translateAlternateColorCodes('&', Aura.getInstance().getConfig().getString("Game.Lobby10SecondTitle-Line2"));
									if (title1.length() > 16) {
										title1 = title1.substring(0, 16);
									}
									if (title2.length() > 16) {
										title2 = title2.substring(0, 16);
									}
									Aura.getInstance().getTitleAPI().sendFullTitle(p, title1, title2, 20, 40, 20);
								});
								// From here isStarted reports true, ten seconds before players are
								// teleported.
								started = true;
								break;
							case 5:
								Bukkit.broadcastMessage(Aura.getPrefix() + "Das Spiel startet in §a" + cd + " §7Sekunden!");
								Bukkit.getOnlinePlayers().forEach(player -> {
									player.playSound(player.getLocation(), Sound.NOTE_BASS, 3, 3);
								});
								break;
							case 4:
								Bukkit.broadcastMessage(Aura.getPrefix() + "Das Spiel startet in §a" + cd + " §7Sekunden!");
								Bukkit.getOnlinePlayers().forEach(player -> {
									player.playSound(player.getLocation(), Sound.NOTE_BASS, 3, 3);
								});
								break;
							case 3:
								Bukkit.broadcastMessage(Aura.getPrefix() + "Das Spiel startet in §a" + cd + " §7Sekunden!");
								Bukkit.getOnlinePlayers().forEach(player -> {
									player.playSound(player.getLocation(), Sound.NOTE_BASS, 3, 3);
								});
								break;
							case 2:
								Bukkit.broadcastMessage(Aura.getPrefix() + "Das Spiel startet in §a" + cd + " §7Sekunden!");
								Bukkit.getOnlinePlayers().forEach(player -> {
									player.playSound(player.getLocation(), Sound.NOTE_BASS, 3, 3);
								});
								break;
							case 1:
								Bukkit.broadcastMessage(Aura.getPrefix() + "Das Spiel startet in §a" + cd + " §7Sekunde!");
								Bukkit.getOnlinePlayers().forEach(player -> {
									player.playSound(player.getLocation(), Sound.NOTE_BASS, 3, 3);
								});
								break;
							case 0:
								// run! //
								Bukkit.broadcastMessage(Aura.getPrefix() + "§eAlle werden nun auf die Map teleportiert!");
								Bukkit.getOnlinePlayers().forEach(player -> {
									player.playSound(player.getLocation(), Sound.LEVEL_UP, 3, 3);
								});
								Bukkit.getOnlinePlayers().forEach(player -> {
									// Bumps the counter from 0 to 1 for the first player only, so
									// spawns are numbered from 1. With three players they go to
									// Spawn-1, Spawn-2 and Spawn-3, and current ends at 4.
									if (current == 0) {
										current++;
									}
									player.teleport(Aura.getInstance().getLocationAPI().getLocation("Spawn-" + current));
									// add to killsmap //
									Aura.getInstance().getRoundKills().put(player, 0);
									// reset enderpearls to 0 //
									Aura.getInstance().getEnderPearls().put(player, 0);
									// set pvp in inventory STUFF //
									Aura.getInstance().getManager().setInventory(player);
									current++;
								});
								// The PvP countdown starts before this task is cancelled;
								// cancelling does not end the current run, so the cd-- below still
								// runs and leaves cd at -1.
								Aura.getInstance().getPvPScheduler().start();
								LobbyScheduler.this.stop();
								break;
						}
						cd--;
					} else {
						Bukkit.getOnlinePlayers().forEach(player -> {
							Aura.getInstance().getTitleAPI().sendActionBarTime(player, Aura.getPrefix() + "§cWartet auf Spieler", 20);
						});
					}
				} else {
					// Without setup nothing counts down; every second each player gets an
					// action-bar notice lasting 20 ticks.
					Bukkit.getOnlinePlayers().forEach(player -> {
						Aura.getInstance().getTitleAPI().sendActionBarTime(player, Aura.getPrefix() + "§9Wartet auf Setup", 20);
					});
				}
			}
		}, 20, 20);
	}

	// getter and setter //
	public boolean isCountdownStarted() {
		return countdownStarted;
	}

	/**
	 * Cancels the repeating task by its stored id and leaves cd, started and the other fields as
	 * they are.
	 */
	public void stop() {
		Bukkit.getScheduler().cancelTask(id);
	}

	/**
	 * Overrides the remaining seconds; the next tick switches on the new value before decrementing
	 * it.
	 */
	public void setCountdown(int cd) {
		this.cd = cd;
	}

	public int getId() {
		return id;
	}

	/**
	 * Returns the primitive flag boxed, so the result is never null.
	 */
	public Boolean isStarted() {
		return started;
	}

	public int getCountdown() {
		return cd;
	}
}
