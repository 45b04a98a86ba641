/*
 * Runs the end-of-round countdown from 15 seconds, once per second on the server thread, and then
 * shuts the server down. The first tick returns every online player to the lobby and moves
 * spectators back into the in-game list. It also grants the first-round achievement once per
 * player, launches a short firework show at the lobby point and sets the game state to ENDING.
 * Later ticks announce the remaining seconds with chat and sounds until zero, where the task
 * cancels itself and calls Bukkit.shutdown.
 */
package de.zalnovo.aura.countdowns;

import de.zalnovo.aura.main.Aura;
import de.zalnovo.aura.utils.Achievement;
import de.zalnovo.aura.utils.Manager;
import de.zalnovo.aura.utils.UUIDFetcher;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Sound;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class RestartScheduler {

	private int id;
	private int cd;
	/**
	 * Set by start; nothing in this class clears it.
	 */
	private boolean started;

	public void start() {
		cd = 15;
		started = true;
		id = Bukkit.getScheduler().scheduleSyncRepeatingTask(Aura.getInstance(), new Runnable() {

			@Override
			public void run() {
				Bukkit.getOnlinePlayers().forEach(player -> {
					player.setLevel(cd);
					// Divides by 120 like the lobby bar, so at 15 seconds the bar starts at 0.125
					// and empties toward 0.
					player.setExp(cd / 120.0F);
				});
					switch (cd) {
						case 15:
							Bukkit.broadcastMessage(Aura.getPrefix() + "§cDer Server startet in §e" + cd + " §cSekunden neu!");
							Bukkit.getOnlinePlayers().forEach(player -> {
								player.playSound(player.getLocation(), Sound.NOTE_PLING, 3, 3);
							});
							Bukkit.getOnlinePlayers().forEach(player -> {
								// hubify the player //
								Aura.getInstance().getManager().setLobbyInventory(player);
								player.teleport(Aura.getInstance().getLocationAPI().getLocation("Lobby"));
								// A spectator is taken out of the spectator list and added to the
								// in-game list; players not in the spectator list keep their list
								// membership.
								if(Aura.getInstance().getManager().getSpectatorPlayers().contains(player)) {
									Aura.getInstance().getManager().getSpectatorPlayers().remove(player);
									Aura.getInstance().getManager().getInGamePlayers().add(player);
								}
								Aura.getInstance().getManager().clearInventory(player);
								Aura.getInstance().getManager().updatePlayer(player);
								// add achievement in any case //
								if (!Aura.getInstance().getStats().hasAchievement(Achievement.FIRST_ROUND, UUIDFetcher.getUUID(player.getName()).toString())) {
									Aura.getInstance().getStats().addAchievement(Achievement.FIRST_ROUND, UUIDFetcher.getUUID(player.getName()).toString());
									Aura.getInstance().getStats().sendConfirmation(player, Achievement.FIRST_ROUND);
								}
							});
							// launch list of fireworks //
							new BukkitRunnable() {

								// Counts firework runs: values 0 to 4 each spawn one firework and
								// the run at 5 cancels, so five fireworks go up, one every 10
								// ticks starting 10 ticks after this case.
								int i = 0;

								public void run() {
									if (i != 5) {
										Firework fw = Aura.getInstance().getLocationAPI().getLocation("Lobby").getWorld().spawn(Aura.getInstance().getLocationAPI().getLocation("Lobby"), Firework.class);
										FireworkMeta fwm = fw.getFireworkMeta();
										// Each withColor and withFade call adds another colour to
										// the builder, so the effect gets two primary colours and
										// three fade colours.
										FireworkEffect.Builder builder = FireworkEffect.builder();
										builder.with(FireworkEffect.Type.BALL_LARGE);
										builder.withColor(Color.GREEN);
										builder.withFade(Color.fromRGB(4, 100, 0));
										builder.withTrail();
										builder.withFlicker();
										builder.withFade(Color.RED);
										builder.withColor(Color.fromRGB(7, 224, 0));
										builder.withFade(Color.fromRGB(7, 199, 0));
										fwm.addEffect(builder.build());
										fw.setFireworkMeta(fwm);
									} else {
										cancel();
									}
									i++;
								}
							}.runTaskTimer(Aura.getInstance(), 10, 10);
							// The state changes after the teleports, sounds and firework
							// scheduling, all within this same tick.
							Aura.getInstance().getManager().setGameState(Manager.GameState.ENDING);
							break;
						case 10:
							Bukkit.broadcastMessage(Aura.getPrefix() + "§cDer Server startet in §e" + cd + " §cSekunden neu!");
							Bukkit.getOnlinePlayers().forEach(player -> {
								player.playSound(player.getLocation(), Sound.NOTE_PLING, 3, 3);
							});
							break;
						case 5:
							Bukkit.broadcastMessage(Aura.getPrefix() + "§cDer Server startet in §e" + cd + " §cSekunden neu!");
							Bukkit.getOnlinePlayers().forEach(player -> {
								player.playSound(player.getLocation(), Sound.NOTE_BASS, 3, 3);
							});
							break;
						case 4:
							Bukkit.broadcastMessage(Aura.getPrefix() + "§cDer Server startet in §e" + cd + " §cSekunden neu!");
							Bukkit.getOnlinePlayers().forEach(player -> {
								player.playSound(player.getLocation(), Sound.NOTE_BASS, 3, 3);
							});
							break;
						case 3:
							Bukkit.broadcastMessage(Aura.getPrefix() + "§cDer Server startet in §e" + cd + " §cSekunden neu!");
							Bukkit.getOnlinePlayers().forEach(player -> {
								player.playSound(player.getLocation(), Sound.NOTE_BASS, 3, 3);
							});
							break;
						case 2:
							Bukkit.broadcastMessage(Aura.getPrefix() + "§cDer Server startet in §e" + cd + " §cSekunden neu!");
							Bukkit.getOnlinePlayers().forEach(player -> {
								player.playSound(player.getLocation(), Sound.NOTE_BASS, 3, 3);
							});
							break;
						case 1:
							Bukkit.broadcastMessage(Aura.getPrefix() + "§cDer Server startet in §e" + cd + " §cSekunde neu!");
							Bukkit.getOnlinePlayers().forEach(player -> {
								player.playSound(player.getLocation(), Sound.NOTE_BASS, 3, 3);
							});
							break;
						case 0:
							Bukkit.broadcastMessage(Aura.getPrefix() + "§cDer Server startet nun neu.");
							Bukkit.getOnlinePlayers().forEach(player -> {
								player.playSound(player.getLocation(), Sound.LEVEL_UP, 3, 3);
							});
							// The task is cancelled before Bukkit.shutdown is called from inside
							// it; the cd-- after the switch still runs in this tick.
							RestartScheduler.this.stop();
							// finally restart the server //
							Bukkit.shutdown();
							break;
					}
					cd--;
			}
		}, 20, 20);
	}

	public void stop() {
		Bukkit.getScheduler().cancelTask(id);
	}

	/**
	 * Changes the remaining seconds. Because only exact values trigger actions, setting it below
	 * 15 before the first tick skips the lobby return, the fireworks and the ENDING state.
	 */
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
