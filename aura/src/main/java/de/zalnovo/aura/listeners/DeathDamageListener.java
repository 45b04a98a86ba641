/*
 * Tracks who last hit whom, limits damage by game state and role, and turns a player death into
 * stats, messages and the end of a round. onDamage stores the latest player attacker for each
 * victim in the shared last-damage map. onDeath reads and removes that entry to credit a kill,
 * then 10 ticks later moves the victim from the in-game list to spectators and reports their round
 * stats. When one in-game player remains, it declares the winner and switches from the game
 * scheduler to the restart scheduler. Damage of any cause is cancelled in the LOBBY and ENDING
 * states and for spectators, and ender pearl hits deal a fixed 3.8.
 */
package de.zalnovo.aura.listeners;

import de.zalnovo.aura.main.Aura;
import de.zalnovo.aura.utils.ItemBuilder;
import de.zalnovo.aura.utils.Manager;
import de.zalnovo.aura.utils.UUIDFetcher;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class DeathDamageListener implements Listener {

    //Constructor
    public DeathDamageListener() {
        Bukkit.getPluginManager().registerEvents(this, Aura.getInstance());
    }

    //OnDamage
    @EventHandler
    public void onDamage(EntityDamageByEntityEvent e) {

        // No attacker is tracked until the manager reports setup as complete.
        if (!Aura.getInstance().getManager().isSetup()) return;

        //Check if Damager and Entity are Players
        if (!(e.getEntity() instanceof Player) || !(e.getDamager() instanceof Player)) return;

        //Get Players
        Player p = (Player) e.getEntity();
        Player d = (Player) e.getDamager();

        if (Aura.getInstance().getLastPlayerDamage().containsKey(p)) {
            Aura.getInstance().getLastPlayerDamage().remove(p);
        }

        // Only the most recent attacker is kept: if A and then B hit p, a later death of p is
        // credited to B.
        Aura.getInstance().getLastPlayerDamage().put(p, d);
    }

    //OnDamage #2
    @EventHandler
    public void onDamageEntity(EntityDamageEvent e) {

        //Check if Entity is Player
        if (e.getEntity() instanceof Player) {

            // In LOBBY and ENDING every damage cause to a player is cancelled; in other states
            // only spectators are protected.
            if (Aura.getInstance().getManager().getGameState() == Manager.GameState.LOBBY || Aura.getInstance().getManager().getGameState() == Manager.GameState.ENDING) {
                e.setCancelled(true);
            } else if (Aura.getInstance().getManager().getSpectatorPlayers().contains(e.getEntity())) {
                e.setCancelled(true);
            }
        }
    }

    //OnRespawn
    @EventHandler
    public void onRespawn(PlayerRespawnEvent e) {

        //Give Back To Lobby Item
        e.getPlayer().getInventory().setItem(4, new ItemBuilder(Material.MAGMA_CREAM).setName("§cZurück zur Lobby").toItemStack());
    }

    //OnTeleport
    @EventHandler
    public void onTeleport(EntityDamageByEntityEvent e) {

        //Check if Entity is Player and Damager is EnderPearl
        if (e.getEntity() instanceof Player && e.getDamager() instanceof EnderPearl) {
            // Replaces the computed damage of a pearl hit with a fixed value. Returning skips the
            // spectator check, which could not match a pearl as damager anyway.
            e.setDamage(3.8D);
            return;
        }
        //Check if Player is Spectator
        if (e.getDamager() instanceof Player && Aura.getInstance().getManager().getSpectatorPlayers().contains(e.getDamager())) {
            // Spectators cannot damage any entity.
            e.setCancelled(true);
        }
    }

    //OnDeath
    @EventHandler
    public void onDeath(PlayerDeathEvent e) {

        if (!Aura.getInstance().getManager().isSetup()) return;

        //Set Droped Experience
        e.setDroppedExp(0);

        //Register Death
        Player p = e.getEntity();
        //Check if Killed by Player and Give Stats
        if (Aura.getInstance().getLastPlayerDamage().containsKey(p)) {

            //Get Killer
            Player k = Aura.getInstance().getLastPlayerDamage().get(p);
            // Removing the entry means a later death of p is not credited to k unless k hits p
            // again.
            Aura.getInstance().getLastPlayerDamage().remove(p);

            //Add One Kill
            Aura.getInstance().getRoundKills().put(k, Aura.getInstance().getRoundKills().getOrDefault(k, 0) + 1);
            // The round count above feeds the Kills and K/D lines sent at round end, while
            // addKills adds one to the killer's stored total under their UUID.
            Aura.getInstance().getStats().addKills(UUIDFetcher.getUUID(k.getName()).toString(), 1);

            e.setDeathMessage(Aura.getPrefix() + "Spieler §a" + p.getName() + " §7wurde von §a" + k.getName() + " §7getötet.");

            //Play Sound For Killer
            k.playSound(k.getLocation(), Sound.LEVEL_UP, 3.0F, 3.0F);

        } else {
            e.setDeathMessage(Aura.getPrefix() + "Spieler §a" + p.getName() + " §7ist gestorben.");
        }

        // Everything below runs 10 ticks after the death event, using the p captured from the
        // handler.
        new BukkitRunnable() {
            @Override
            public void run() {

                //Add One Death
                Aura.getInstance().getStats().addDeaths(UUIDFetcher.getUUID(p.getName()).toString(), 1);

                //Handle Player Remove
                Aura.getInstance().getManager().getInGamePlayers().remove(p);
                // Taking p out of the in-game list here is what shrinks it toward the single
                // remaining player checked below.
                Aura.getInstance().getManager().getSpectatorPlayers().add(p);
                Aura.getInstance().getManager().updatePlayer(p);
                //Clear Inventory
                Aura.getInstance().getManager().clearInventory(p);

                //Teleport To Spectator Location
                p.teleport(Aura.getInstance().getLocationAPI().getLocation("Spawn-Spectator"));

                //Send Stats to Player
                p.sendMessage(Aura.getPrefix() + "§6Stats der Runde");
                p.sendMessage(Aura.getPrefix() + "Du hast das Spiel §cnicht gewonnen");
                p.sendMessage(Aura.getPrefix() + "Kills§8: §a" + Aura.getInstance().getRoundKills().get(p));
                // Divides the round kills by 1.0, so the shown K/D is the kill count as a decimal
                // string. For example, 3 kills gives "3.0" and 12 gives "12.0", both within the
                // 4-character cap.
                String kd = String.valueOf(Aura.getInstance().getRoundKills().get(p) / 1.0);
                if (kd.length() > 4) kd = kd.substring(0, 4);
                p.sendMessage(Aura.getPrefix() + "K/D§8: §a" + kd);

                //Add One Game
                Aura.getInstance().getStats().addGames(UUIDFetcher.getUUID(p.getName()).toString(), 1);

                //Check for Winner
                if (Aura.getInstance().getConfig().getInt("Game.MinPlayers") > 1) {

                    // Once one player is left in the game, the round ends and that player wins.
                    if (Aura.getInstance().getManager().getInGamePlayers().size() == 1) {

                        // With exactly one in-game player left, index 0 is that player.
                        Player w = Aura.getInstance().getManager().getInGamePlayers().get(0);

                        //Add One Won Game To Winner
                        Aura.getInstance().getStats().addWinnedGames(UUIDFetcher.getUUID(w.getName()).toString(), 1);
                        // The winner is credited a played game here because above only the dying
                        // player receives one.
                        Aura.getInstance().getStats().addGames(UUIDFetcher.getUUID(w.getName()).toString(), 1);

                        //Send Winner Stats
                        w.sendMessage(Aura.getPrefix() + "§6Stats der Runde");
                        w.sendMessage(Aura.getPrefix() + "Du hast das Spiel §agewonnen");
                        w.sendMessage(Aura.getPrefix() + "Kills§8: §a" + Aura.getInstance().getRoundKills().get(w));
                        String kdw = String.valueOf(Aura.getInstance().getRoundKills().get(w) / 1.0);
                        if (kdw.length() > 4) kdw = kdw.substring(0, 4);
                        w.sendMessage(Aura.getPrefix() + "K/D§8: §a" + kdw);

                        //Stop Schedulers
                        Aura.getInstance().getGameScheduler().stop();
                        // The game scheduler is stopped before the restart scheduler starts.
                        Aura.getInstance().getRestartScheduler().start();

                        // Fade-in, stay and fade-out are 20, 60 and 20 ticks.
                        Bukkit.getOnlinePlayers().forEach(online -> Aura.getInstance().getTitleAPI().sendFullTitle(online, "§a" + w.getName(), "§fhat §aAura §fgewonnen", 20, 60, 20));
                    }
                } else {
                    // With MinPlayers at 1 or less, the first death ends the round without naming
                    // a winner, and only the dying player gets this message.
                    p.sendMessage(Aura.getPrefix() + "§cGewinner konnte nicht gefunden werden, da die minimale Spieler auf 1 gesetzt ist...");
                    Aura.getInstance().getGameScheduler().stop();
                    Aura.getInstance().getRestartScheduler().start();
                }
            }
        }.runTaskLater(Aura.getInstance(), 10);
    }
}
