/*
 * Counts the 15-minute game round down once per second as a sync Bukkit task, showing the
 * remaining seconds in each player's level. It announces the 120, 90, 60, 45, 30, 15 and 10 second
 * marks and each of the final five. At zero it starts the restart scheduler, calls the manager's
 * updatePlayer for everyone online and cancels itself.
 */
package de.zalnovo.aura.countdowns;

import de.zalnovo.aura.main.Aura;

import org.bukkit.Bukkit;
import org.bukkit.Sound;

// Here the action starts!
public class GameScheduler {
	private int id, cd;
	private boolean started;
	
	public void start() {
		// 15 minutes (15 * 60) = 900
		this.cd = 900;
		this.started = true;

		// With a 20-tick delay and period, cd 900 is shown one second after start, and zero
		// arrives on the 901st run.
		id = Bukkit.getScheduler().scheduleSyncRepeatingTask(Aura.getInstance(), new Runnable() {
			@Override
			public void run() {
				// Update level in realtime
				Bukkit.getOnlinePlayers().forEach(player -> {
					player.setLevel(cd);
					player.setExp(0F);
				});

				switch (cd) {
				case 0: {
					// Inform player about the game-over and prepare the shutdown
					Bukkit.broadcastMessage(Aura.getPrefix() + "§cDas Spiel endet nun.");
					// The restart scheduler starts before players are updated and before this task
					// is cancelled.
					Aura.getInstance().getRestartScheduler().start();
					Bukkit.getOnlinePlayers().forEach(player -> Aura.getInstance().getManager().updatePlayer(player));
					stop();
					break;
				}
				case 1:
				case 2:
				case 3:
				case 4:
				case 5: {
					// Play sound and inform the players.
					Bukkit.broadcastMessage(Aura.getPrefix() + "Das Spiel endet in §a" + cd + (cd == 1 ? " §7Sekunde!" : " §7Sekunden!"));
					Bukkit.getOnlinePlayers().forEach(player -> player.playSound(player.getLocation(), Sound.NOTE_BASS, 3f, 3f));
					break;
				}
				case 10:
				case 15:
				case 30:
				case 45:
				case 60:
				case 90:
				case 120: {
					// Play sound and inform the players.
					Bukkit.broadcastMessage(Aura.getPrefix() + "Das Spiel endet in §a" + cd + " §7Sekunden!");
					Bukkit.getOnlinePlayers().forEach(player -> player.playSound(player.getLocation(), Sound.NOTE_PLING, 3f, 3f));
					break;
				}
				default:
					break;
				}

				// This decrements even after stop() in case 0, leaving cd at -1.
				cd--;
			}
		}, 20, 20);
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
