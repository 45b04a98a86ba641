/*
 * Runs a five-second freeze after teleport as a once-per-second sync Bukkit task, showing the
 * remaining seconds as the level and as a coloured title with a bass note. move is false from
 * start() until the count reaches zero, and isMove() exposes it to other code. At zero it
 * broadcasts good luck, plays a level-up sound, starts the game scheduler, sets move back to true
 * and cancels its own task.
 */
package de.zalnovo.aura.countdowns;

import de.zalnovo.aura.main.Aura;

import org.bukkit.Bukkit;
import org.bukkit.Sound;

public class PvPScheduler {
	
    /**
     * id is the Bukkit task id cancelled by stop(); cd is the seconds left in the freeze.
     */
    private int id, cd;
    /**
     * move starts true, so isMove() reports true before any freeze has run; started stays true
     * once start() is called.
     */
    private boolean started, move = true;
    
    public void start() {
    	// 5 seconds
        this.cd = 5;
        move = false;
        started = true;
        
        // With a delay and period of 20 ticks, the first run shows 5 after one second, and zero is
        // reached on the sixth run.
        id = Bukkit.getScheduler().scheduleSyncRepeatingTask(Aura.getInstance(), new Runnable() {
            @Override
            public void run() {
            	Bukkit.getOnlinePlayers().forEach(player -> {
					player.setLevel(cd);
					// Unlike the lobby, the XP bar is emptied rather than scaled to the countdown.
					player.setExp(0F);
				});
            	
            	// Play a sound and send a title, stop timer and start Game-Scheduler when 5 seconds are counted down
                switch (cd) {
                    case 0: {
                        Bukkit.broadcastMessage(Aura.getPrefix() + "§aViel Glück!");
                        Bukkit.getOnlinePlayers().forEach(all -> all.playSound(all.getLocation(), Sound.LEVEL_UP, 3f, 3f));
                        // The game scheduler is started first, and move turns true in the same
                        // run, before this task is cancelled.
                        Aura.getInstance().getGameScheduler().start();
                        move = true;
                        stop();
                        break;
                    }
                    case 1: {
                    	Bukkit.getOnlinePlayers().forEach(all -> {
                    		all.playSound(all.getLocation(), Sound.NOTE_BASS, 3f, 3f);
                            // Each number from 5 to 1 gets its own colour code and a title held
                            // for 20 ticks with no fade, matching the one-second period.
                            Aura.getInstance().getTitleAPI().sendTitle("§21", 0, 20, 0, all);
                    	});
                        break;
                    }
                    case 2: {
                    	Bukkit.getOnlinePlayers().forEach(all -> {
                    		all.playSound(all.getLocation(), Sound.NOTE_BASS, 3f, 3f);
                            Aura.getInstance().getTitleAPI().sendTitle("§a2", 0, 20, 0, all);
                    	});
                        break;
                    }
                    case 3: {
                    	Bukkit.getOnlinePlayers().forEach(all -> {
                    		all.playSound(all.getLocation(), Sound.NOTE_BASS, 3f, 3f);
                            Aura.getInstance().getTitleAPI().sendTitle("§e3", 0, 20, 0, all);
                    	});
                        break;
                    }
                    case 4: {
                    	Bukkit.getOnlinePlayers().forEach(all -> {
                    		all.playSound(all.getLocation(), Sound.NOTE_BASS, 3f, 3f);
                            Aura.getInstance().getTitleAPI().sendTitle("§c4", 0, 20, 0, all);
                    	});
                        break;
                    }
                    case 5: {
                    	Bukkit.getOnlinePlayers().forEach(all -> {
                    		all.playSound(all.getLocation(), Sound.NOTE_BASS, 3f, 3f);
                            Aura.getInstance().getTitleAPI().sendTitle("§45", 0, 20, 0, all);
                    	});
                        break;
                    }
                    default:
                        break;
                }
                // This runs after stop() in case 0 too, so cd ends at -1.
                cd--;
            }
        }, 20, 20);

    }
    
    public boolean isMove() {
		return move;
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
