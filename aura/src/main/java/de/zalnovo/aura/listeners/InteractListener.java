package de.zalnovo.aura.listeners;

import de.zalnovo.aura.main.Aura;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Gives the lobby items their use: the nether star opens the achievements, the magma cream sends
 * the player to the lobby server over BungeeCord.
 */
public class InteractListener implements Listener {

    //Constructor
    public InteractListener() {
        Bukkit.getPluginManager().registerEvents(this, Aura.getInstance());
    }

    //OnInteract
    @EventHandler
    public void onInteract(PlayerInteractEvent e) {

        //Check if Item has a Name
        if (e.getItem() == null || !e.getItem().hasItemMeta()) return;

        Player p = e.getPlayer();
        String name = e.getItem().getItemMeta().getDisplayName();

        //Open Achievements
        if (e.getItem().getType() == Material.NETHER_STAR && "§aAchievements".equals(name)) {
            Aura.getInstance().getManager().openAchievementInventory(p);
        }

        //Send to Lobby Server
        if (e.getItem().getType() == Material.MAGMA_CREAM && "§cZurück zur Lobby".equals(name)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            try {
                out.writeUTF("Connect");
                out.writeUTF(Aura.getInstance().getConfig().getString("Game.LobbyServer"));
            } catch (IOException ex) {
                // Writing to a byte array does not fail.
                throw new IllegalStateException(ex);
            }
            p.sendPluginMessage(Aura.getInstance(), "BungeeCord", bytes.toByteArray());
        }
    }
}
