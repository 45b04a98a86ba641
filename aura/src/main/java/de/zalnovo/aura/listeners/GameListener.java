package de.zalnovo.aura.listeners;

import de.zalnovo.aura.main.Aura;
import de.zalnovo.aura.utils.Manager;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerAchievementAwardedEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;

/**
 * Global restrictions. Item drops, explosions and vanilla achievements are always cancelled; other
 * actions depend on the game state, spectator status or the build list.
 */
public class GameListener implements Listener {

    //Constructor
    public GameListener() {
        Bukkit.getPluginManager().registerEvents(this, Aura.getInstance());
    }

    //OnDrop
    @EventHandler
    public void onDrop(PlayerDropItemEvent e) {
        e.setCancelled(true);
    }

    //OnMove
    @EventHandler
    public void onMove(PlayerMoveEvent e) {

        //Freeze Players while Moving is not allowed
        if (!Aura.getInstance().getPvPScheduler().isMove()) {
            // Resetting to the from-location undoes every move while moving is off. It also undoes
            // head turns, because that location carries yaw and pitch.
            e.setTo(e.getFrom());
        }
    }

    //OnPickup
    @EventHandler
    public void onPickup(PlayerPickupItemEvent e) {

        //Check if Player is Spectator
        if (Aura.getInstance().getManager().getSpectatorPlayers().contains(e.getPlayer())) {
            e.setCancelled(true);
        }
    }

    //OnClick
    @EventHandler
    public void onClick(InventoryClickEvent e) {

        //Check if Game State is Lobby or Ending or if Player is Spectator
        if (Aura.getInstance().getManager().getGameState() == Manager.GameState.LOBBY || Aura.getInstance().getManager().getGameState() == Manager.GameState.ENDING || Aura.getInstance().getManager().getSpectatorPlayers().contains(e.getWhoClicked())) {
            // Inventories are locked in LOBBY and ENDING, and for spectators in every state.
            e.setCancelled(true);
        }
    }

    //OnInteract
    @EventHandler
    public void onInteract(PlayerInteractEvent e) {

        //Check if Itemstack isnt Null and is Enderpearl
        if (e.getItem() != null && e.getItem().getType() == Material.ENDER_PEARL) {

            //Check if Game State is Wait for PvP
            if (Aura.getInstance().getManager().getGameState() == Manager.GameState.WAITFORPVP) {
                // Ender pearls cannot be used while waiting for PvP.
                e.setCancelled(true);
            }
        }
    }

    //OnBreak
    @EventHandler
    public void onBreak(BlockBreakEvent e) {

        //Check if Player is not in Build List
        if (!Aura.getInstance().getBuildingPlayers().contains(e.getPlayer())) {
            // Only players on the build list may break blocks; placing blocks follows the same
            // rule.
            e.setCancelled(true);
        }
    }

    //OnChat
    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {

        //Check if Player is Spectator
        if (Aura.getInstance().getManager().getSpectatorPlayers().contains(e.getPlayer())) {

            // Spectator chat is hidden from everyone and re-sent only to spectators. This runs on
            // the async chat thread.
            e.setCancelled(true);
            Aura.getInstance().getManager().getSpectatorPlayers().forEach(spectator -> spectator.sendMessage("§c✗ §8» §a" + e.getPlayer().getName() + "§8: §7" + e.getMessage()));
        }
    }

    //OnExplode
    @EventHandler
    public void onExplode(EntityExplodeEvent e) {
        e.setCancelled(true);
    }

    //OnPlace
    @EventHandler
    public void onPlace(BlockPlaceEvent e) {

        //Check if Player is not in Build List
        if (!Aura.getInstance().getBuildingPlayers().contains(e.getPlayer())) {
            e.setCancelled(true);
        }
    }

    //OnFood
    @EventHandler
    public void onFood(FoodLevelChangeEvent e) {

        //Check if State isnt InGame
        if (Aura.getInstance().getManager().getGameState() != Manager.GameState.INGAME) {
            // Hunger stays fixed in every state except INGAME.
            e.setCancelled(true);
        }
    }

    //OnAchievement
    @EventHandler
    public void onAchievement(PlayerAchievementAwardedEvent e) {
        e.setCancelled(true);
    }

}
