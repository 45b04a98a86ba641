/*
 * Counts down five seconds before fighting opens, once per second on the server thread, after the
 * lobby countdown hands over. While it runs, the game state is WAITFORPVP and isMove reports
 * false. Each second it shows cd as the level, clears the experience bar and sends a coloured
 * number title with a sound. At zero it switches the state to INGAME, starts the game scheduler,
 * allows movement again and cancels its own task.
 */
package de.zalnovo.aura.countdowns;

import de.zalnovo.aura.main.Aura;
import de.zalnovo.aura.utils.Manager;

import org.bukkit.Bukkit;
import org.bukkit.Sound;

public class PvPScheduler {

	private int id;
	private int cd;
	private boolean started;
	/**
	 * True before start and after the countdown ends, and false only while it runs; read through
	 * isMove.
	 */
	private boolean move = true;

	public void start() {
		cd = 5;
		Aura.getInstance().getManager().setGameState(Manager.GameState.WAITFORPVP);
		move = false;
		started = true;
		// The first tick fires 20 ticks after start, so the title 5 appears one second later and
		// INGAME follows about six seconds after start.
		id = Bukkit.getScheduler().scheduleSyncRepeatingTask(Aura.getInstance(), new Runnable() {

			@Override
			public void run() {
				Bukkit.getOnlinePlayers().forEach(player -> {
					player.setLevel(cd);
					player.setExp(0);
				});
					switch (cd) {
						case 5:
							Bukkit.getOnlinePlayers().forEach(player -> {
								player.playSound(player.getLocation(), Sound.NOTE_BASS, 3, 3);
								Aura.getInstance().getTitleAPI().sendTitle("§45", 0, 20, 0, player);
							});
							break;
						case 4:
							Bukkit.getOnlinePlayers().forEach(player -> {
								player.playSound(player.getLocation(), Sound.NOTE_BASS, 3, 3);
								Aura.getInstance().getTitleAPI().sendTitle("§c4", 0, 20, 0, player);
							});
							break;
						case 3:
							Bukkit.getOnlinePlayers().forEach(player -> {
								player.playSound(player.getLocation(), Sound.NOTE_BASS, 3, 3);
								Aura.getInstance().getTitleAPI().sendTitle("§e3", 0, 20, 0, player);
							});
							break;
						case 2:
							Bukkit.getOnlinePlayers().forEach(player -> {
								player.playSound(player.getLocation(), Sound.NOTE_BASS, 3, 3);
								Aura.getInstance().getTitleAPI().sendTitle("§a2", 0, 20, 0, player);
							});
							break;
						case 1:
							Bukkit.getOnlinePlayers().forEach(player -> {
								player.playSound(player.getLocation(), Sound.NOTE_BASS, 3, 3);
								Aura.getInstance().getTitleAPI().sendTitle("§21", 0, 20, 0, player);
							});
							break;
						case 0:
							Bukkit.broadcastMessage(Aura.getPrefix() + "§aViel Glück!");
							Bukkit.getOnlinePlayers().forEach(player -> {
								player.playSound(player.getLocation(), Sound.LEVEL_UP, 3, 3);
							});
							// after 5 seconds, start the actual game. //
							Aura.getInstance().getManager().setGameState(Manager.GameState.INGAME);
							Aura.getInstance().getGameScheduler().start();
							move = true;
							// Cancelling does not end this run, so the cd-- below still executes
							// and leaves cd at -1.
							PvPScheduler.this.stop();
							break;
					}
					cd--;
			}
		}, 20, 20);
	}

	public boolean isMove() {
		return move;
	}

	public void stop() {
		Bukkit.getScheduler().cancelTask(id);
	}

	public void setCountdown(int cd) {
		this.cd = cd;
	}

	public int getId() {
		return id;
	}

	/**
	 * Set by start; nothing in this class clears it.
	 */
	public Boolean isStarted() {
		return started;
	}

	public int getCountdown() {
		return cd;
	}
}
