/*
 * Runs the lobby countdown as a once-per-second sync Bukkit task. While setup is complete and
 * enough players are online, it counts cd down from 120, shows it in each player's level and XP
 * bar and announces milestones. At zero it teleports everyone to numbered spawns, resets their
 * round kills, hands off to the PvP scheduler, switches the game state to INGAME and cancels
 * itself. Otherwise it shows a waiting message in the action bar, and the countdown does not move.
 */
package de.zalnovo.aura.countdowns;

import de.zalnovo.aura.main.Aura;
import de.zalnovo.aura.utils.Manager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;

// Handles the "real-start" of the game
public class LobbyScheduler {

	/**
	 * id holds the Bukkit task id that stop() cancels, cd is the remaining seconds, and current
	 * numbers the next spawn point used at teleport time.
	 */
	private int id, cd, current;
	private boolean started, countdownStarted;

	/**
	 * Resets cd, started and current before scheduling, so each call restarts from 120 seconds;
	 * countdownStarted is not reset here.
	 */
	public void start(boolean forcestart) {
		this.cd = 120;
		this.started = false;
		this.current = 0;

		// A delay and period of 20 ticks mean the first run comes one second after start, and
		// later runs follow every second.
		id = Bukkit.getScheduler().scheduleSyncRepeatingTask(Aura.getInstance(), new Runnable() {
			@Override
			public void run() {

				if (Aura.getInstance().getManager().isSetup()) {
					// This is checked on every run, so if players drop below Game.MinPlayers the
					// countdown pauses at its current value rather than resetting.
					if (Bukkit.getOnlinePlayers().size() >= Aura.getInstance().getConfig().getInt("Game.MinPlayers")) {

						Bukkit.getOnlinePlayers().forEach(player -> {
							player.setLevel(cd);
							// The bar fills as a fraction of the full 120 seconds, e.g. cd 60
							// gives 0.5 and cd 0 empties it.
							player.setExp(1F * (float) cd / 120.0F);
						});

						switch (cd) {
						case 0: {

							// Broadcast message, play sound and start the pvp-scheduler
							Bukkit.broadcastMessage(Aura.getPrefix() + "§eAlle werden nun auf die Map teleportiert!");
							Bukkit.getOnlinePlayers().forEach(online -> online.playSound(online.getLocation(), Sound.LEVEL_UP, 3f, 3f));
							
							Bukkit.getOnlinePlayers().forEach(player -> {
								// current is 0 after start, so the first player is bumped to 1 and
								// spawns are taken as Spawn-1, Spawn-2 and so on, in the order
								// getOnlinePlayers returns.
								if(current == 0) {
									current++;
								}
							
								player.teleport(Aura.getInstance().getLocationAPI().getLocation("Spawn-" + current));
								Aura.getInstance().getRoundKills().put(player, 0);
								Aura.getInstance().getManager().setInventory(player);
								
								
								
								current++;
							});

							
							// The PvP scheduler starts before this task is cancelled; cd-- below
							// still runs, so getCountdown reads -1 afterwards.
							Aura.getInstance().getPvPScheduler().start();
							Aura.getInstance().getManager().setGameState(Manager.GameState.INGAME);
							stop();
							break;
						}
						case 1:
						case 2:
						case 3:
						case 4:
						case 5: {
							
							// Inform the players and play a sound
							Bukkit.broadcastMessage(Aura.getPrefix() + "Das Spiel startet in §a" + cd + (cd == 1 ? " §7Sekunde!" : " §7Sekunden!"));
							Bukkit.getOnlinePlayers().forEach(online -> online.playSound(online.getLocation(), Sound.NOTE_BASS, 3f, 3f));
							break;
						}
						case 10: {
							// Same as above, but also send the player a title
							Bukkit.broadcastMessage(Aura.getPrefix() + "Das Spiel startet in §a" + cd + " §7Sekunden!");
							Bukkit.getOnlinePlayers().forEach(online -> {
								online.playSound(online.getLocation(), Sound.NOTE_PLING, 3f, 3f);
								String title1 = ChatColor.translateAlternateColorCodes('&', Aura.getInstance().getConfig().getString("Game.Lobby10SecondTitle-Line1"));
								String title2 = ChatColor.translateAlternateColorCodes('&', Aura.getInstance().getConfig().getString("Game.Lobby10SecondTitle-Line2"));

								// Both lines are clipped after colour translation, so colour codes
								// count toward the 16 characters.
								if(title1.length() > 16) {
									title1 = title1.substring(0, 16);
								}

								if(title2.length() > 16) {
									title2 = title2.substring(0, 16);
								}

								Aura.getInstance().getTitleAPI().sendFullTitle(online, title1, title2, 20, 40, 20);
							});

							// started becomes true once 10 seconds remain
							started = true;
							break;
						}
						case 15:
						case 30:
						case 45:
						case 60:
						case 90:
						case 120: {
							// Inform the players and play a sound
							Bukkit.broadcastMessage(Aura.getPrefix() + "Das Spiel startet in §a" + cd + " §7Sekunden!");
							Bukkit.getOnlinePlayers().forEach(online -> online.playSound(online.getLocation(), Sound.NOTE_PLING, 3f, 3f));

							// countdownStarted is set on the first run that sees 120, which is the
							// opening second of the countdown.
							if(cd == 120) {
								countdownStarted = true;
							}

							break;
						}
						default:
							break;
						}

						cd--;
					} else {
						Bukkit.getOnlinePlayers().forEach(player ->
						Aura.getInstance().getTitleAPI().sendActionBarTime(player, Aura.getPrefix() + "§cWartet auf Spieler", 20));
					}
				} else {
					Bukkit.getOnlinePlayers().forEach(player -> 
					Aura.getInstance().getTitleAPI().sendActionBarTime(player, Aura.getPrefix() + "§9Wartet auf Setup", 20));
				}
			}
		}, 20, 20);
	}

	public boolean isCountdownStarted() {
		return countdownStarted;
	}

	public void stop() {
		Bukkit.getScheduler().cancelTask(this.id);
	}

	public void setCountdown(int cd) {
		this.cd = cd;
	}

	public int getId() {
		return id;
	}

	public Boolean isStarted() {
		return started;
	}

	public int getCountdown() {
		return cd;
	}
}
