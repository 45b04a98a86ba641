package de.zalnovo.aura.listeners;

import de.zalnovo.aura.main.Aura;
import de.zalnovo.aura.utils.ItemBuilder;
import de.zalnovo.aura.utils.Manager;
import de.zalnovo.aura.utils.UUIDFetcher;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Sorts joining players into in-game or spectator depending on the game state, and cleans up their
 * entries on quit.
 */
public class JoinQuitListener implements Listener {

    //Constructor
    public JoinQuitListener() {
        Bukkit.getPluginManager().registerEvents(this, Aura.getInstance());
    }

    //OnJoin
    @EventHandler
    public void onJoin(PlayerJoinEvent e) {

        Player p = e.getPlayer();

        //Register Player
        if (Aura.getInstance().getManager().isSetup()) {
            // Stats registration happens only once setup is complete.
            Aura.getInstance().getStats().registerPlayer(UUIDFetcher.getUUID(p.getName()).toString());
        }

        //Clear Inventory
        Aura.getInstance().getManager().clearInventory(p);

        //Set Health
        p.setHealth(p.getMaxHealth());

        //Set Food
        p.setFoodLevel(20);

        //Check State
        if (Aura.getInstance().getManager().getGameState() == Manager.GameState.LOBBY) {

            //Set Join Message
            e.setJoinMessage(Aura.getPrefix() + "Spieler §a" + p.getName() + " §7hat das §aSpiel §7betreten.");

            //Add Player to Ingame Players
            Aura.getInstance().getManager().getInGamePlayers().add(p);
            // Joining during LOBBY makes the player an in-game player; in any other state the
            // player becomes a spectator.
            Aura.getInstance().getManager().updatePlayer(p);

            //Teleport to Lobby Location
            if (Aura.getInstance().getManager().isSetup()) {
                p.teleport(Aura.getInstance().getLocationAPI().getLocation("Lobby"));
            }

            //Set Lobby Inventory
            Aura.getInstance().getManager().setLobbyInventory(p);

        } else {

            //Hide Join Message
            e.setJoinMessage(null);

            //Add Player to Spectator Players
            Aura.getInstance().getManager().getSpectatorPlayers().add(p);
            Aura.getInstance().getManager().updatePlayer(p);

            p.sendMessage(Aura.getPrefix() + "Du bist nun §aZuschauer§7!");

            //Teleport to Spectator Location
            if (Aura.getInstance().getManager().isSetup()) {
                p.teleport(Aura.getInstance().getLocationAPI().getLocation("Spawn-Spectator"));
            }

            // Slot 4 holds the back-to-lobby item, the same one given on respawn.
            p.getInventory().setItem(4, new ItemBuilder(Material.MAGMA_CREAM).setName("§cZurück zur Lobby").toItemStack());

            //Teleport to Spectator Location
            p.teleport(Aura.getInstance().getLocationAPI().getLocation("Spawn-Spectator"));
        }
        //Register Current Display Name
        Aura.getInstance().getDisplayNames().put(p, p.getDisplayName());
    }

    //OnQuit
    @EventHandler
    public void onQuit(PlayerQuitEvent e) {

        Player p = e.getPlayer();

        //Check State
        if (Aura.getInstance().getManager().getGameState() != Manager.GameState.LOBBY && Aura.getInstance().getManager().getGameState() != Manager.GameState.ENDING) {

            // A quit during a running game removes the player from the spectator and in-game lists
            // and is not announced.
            e.setQuitMessage(null);

            Aura.getInstance().getManager().getSpectatorPlayers().remove(p);
            Aura.getInstance().getManager().getInGamePlayers().remove(p);

        } else {

            //Set Quit Message
            e.setQuitMessage(Aura.getPrefix() + "Spieler §a" + p.getName() + " §7hat das §aSpiel §7verlassen.");

            //Remove Player From Ingame Players
            Aura.getInstance().getManager().getInGamePlayers().remove(p);
        }
        //Remove Player Display Name
        Aura.getInstance().getDisplayNames().remove(p);
    }
}
