/*
 * Awards one-time achievements from game events: a kill when no other player has a recorded round
 * kill, a chat message of exactly "gg", a player hit directly by another player's ender pearl, and
 * the 64th ender pearl a player throws. Each handler reads shared state from the Aura instance:
 * the last-damager map, the round kill counts and the per-player pearl counters, which other
 * listeners fill. Every award first checks hasAchievement, then stores the achievement under the
 * player's UUID looked up by name and sends a confirmation, so a player gets each achievement at
 * most once.
 */
package de.zalnovo.aura.listeners;

import de.zalnovo.aura.main.Aura;
import de.zalnovo.aura.utils.Achievement;
import de.zalnovo.aura.utils.UUIDFetcher;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class AchievementListener implements Listener {

    //Constructor
    public AchievementListener() {
        // Constructing the listener registers it with the plugin, so creating an instance is all
        // it takes to activate its handlers.
        Bukkit.getPluginManager().registerEvents(this, Aura.getInstance());
    }

    //OnKill
    @EventHandler
    public void onKill(PlayerDeathEvent e) {

        //Check if Player was last damaged by another Player
        if (Aura.getInstance().getLastPlayerDamage().containsKey(e.getEntity())) {

            // The killer is whichever player the last-damage map holds for the victim, which is
            // the most recent player to hit them.
            Player k = Aura.getInstance().getLastPlayerDamage().get(e.getEntity());
            int currentKills = 0;
            for (Map.Entry<Player, Integer> entry : Aura.getInstance().getRoundKills().entrySet()) {
                // Sums the round kills of everyone except the killer; e.g. with kills {A: 2, B:
                // 0}, a kill by B gives 2 and no award, while a kill by A gives 0 and qualifies.
                if (entry.getKey() != k) currentKills += entry.getValue();
            }

            if (currentKills == 0 && !Aura.getInstance().getStats().hasAchievement(Achievement.FIRST_KILL, UUIDFetcher.getUUID(k.getName()).toString())) {
                Aura.getInstance().getStats().addAchievement(Achievement.FIRST_KILL, UUIDFetcher.getUUID(k.getName()).toString());
                Aura.getInstance().getStats().sendConfirmation(k, Achievement.FIRST_KILL);
            }
        }
    }

    //OnChat
    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {

        //Check if GG
        if (e.getMessage().equalsIgnoreCase("gg")) {
            // equalsIgnoreCase accepts "GG" or "Gg", but a longer message such as "gg wp" does not
            // match.
            if (!Aura.getInstance().getStats().hasAchievement(Achievement.FAIRPLAY, UUIDFetcher.getUUID(e.getPlayer().getName()).toString())) {
                Aura.getInstance().getStats().addAchievement(Achievement.FAIRPLAY, UUIDFetcher.getUUID(e.getPlayer().getName()).toString());
                Aura.getInstance().getStats().sendConfirmation(e.getPlayer(), Achievement.FAIRPLAY);
            }
        }
    }

    //OnHit
    @EventHandler
    public void onHit(EntityDamageByEntityEvent e) {

        //Check if Entity is Player and Damager is Enderpearl
        if (e.getEntity() instanceof Player && e.getDamager() instanceof EnderPearl) {

            EnderPearl enderPearl = (EnderPearl) e.getDamager();

            //Check if Shooter is Player
            if (enderPearl.getShooter() instanceof Player) {

                Player s = (Player) enderPearl.getShooter();

                // Counts only a hit where the player is within 0.3 blocks of the pearl on each
                // axis.
                if (enderPearl.getNearbyEntities(0.3, 0.3, 0.3).contains(e.getEntity())) {

                    if (!Aura.getInstance().getStats().hasAchievement(Achievement.JOHN_CENA, UUIDFetcher.getUUID(s.getName()).toString())) {
                        Aura.getInstance().getStats().addAchievement(Achievement.JOHN_CENA, UUIDFetcher.getUUID(s.getName()).toString());
                        Aura.getInstance().getStats().sendConfirmation(s, Achievement.JOHN_CENA);
                    }
                }
            }
        }
    }

    //OnThrow
    @EventHandler
    public void onThrow(ProjectileLaunchEvent e) {

        //Check if Entity is Enderpearl
        if (e.getEntity() instanceof EnderPearl) {

            EnderPearl enderPearl = (EnderPearl) e.getEntity();

            //Check if Shooter is Player
            if (enderPearl.getShooter() instanceof Player) {
                Player p = (Player) enderPearl.getShooter();

                // Raises this thrower's pearl counter by one on every launch, e.g. 63 becomes 64.
                Aura.getInstance().getEnderPearls().put(p, Aura.getInstance().getEnderPearls().get(p) + 1);
                // Testing for equality means the award check runs only on the throw that reaches
                // exactly 64, not on later throws.
                if (Aura.getInstance().getEnderPearls().get(p) == 64) {
                    if (!Aura.getInstance().getStats().hasAchievement(Achievement.ENDERMAN, UUIDFetcher.getUUID(p.getName()).toString())) {
                        Aura.getInstance().getStats().addAchievement(Achievement.ENDERMAN, UUIDFetcher.getUUID(p.getName()).toString());
                        Aura.getInstance().getStats().sendConfirmation(p, Achievement.ENDERMAN);
                    }
                }
            }
        }
    }
}
