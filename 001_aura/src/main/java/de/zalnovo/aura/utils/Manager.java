/*
 * Tracks the game phase and the in-game and spectator player lists, and turns a player's
 * membership into concrete state: visibility to others, game mode, flight, tab-list name and
 * inventory contents. updatePlayer reads the two lists and the phase, so callers change a player's
 * role by editing the lists returned from the getters and then calling updatePlayer. Both
 * inventory setups start from clearInventory. isSetup combines LocationAPI lookups with the MySQL
 * connection flag to report whether every required location and the database connection are
 * present.
 */
package de.zalnovo.aura.utils;

import de.zalnovo.aura.main.Aura;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.material.SpawnEgg;
import org.bukkit.potion.Potion;
import org.bukkit.potion.PotionType;

@SuppressWarnings("deprecation")
public class Manager {

    // State-Enum
    public enum GameState {
        LOBBY, INGAME, ENDING
    }

    // State-Variable + Spielerlisten + GameStatus-Setter/Getter
    private List<Player> inGamePlayers = new ArrayList<>();
    private List<Player> spectatorPlayers = new ArrayList<>();
    /**
     * A new Manager always starts in LOBBY.
     */
    private GameState gameState = GameState.LOBBY;

    public void setGameState(GameState gameState) {
        this.gameState = gameState;
    }

    public GameState getGameState() {
        return gameState;
    }

    // Passt Sichtbarkeit, Spielmodus und Namen eines Spielers an seinen Status an
    public Boolean updatePlayer(Player p) {

        // The in-game list is checked first, so a player who is in both lists gets the in-game
        // treatment. Returns true only from this branch or the spectator branch.
        if (inGamePlayers.contains(p)) {
            // Shows in both directions, undoing any hiding left over from a spectator phase.
            Bukkit.getOnlinePlayers().forEach(a -> {
                p.showPlayer(a);
                a.showPlayer(p);
            });
            p.setGameMode(GameMode.SURVIVAL);
            p.setFlying(false);
            return true;
        }

        // Spectators are first hidden from every online player, including other spectators, while
        // still seeing everyone themselves.
        if (spectatorPlayers.contains(p)) {
            Bukkit.getOnlinePlayers().forEach(a -> {
                a.hidePlayer(p);
                p.showPlayer(a);
            });

            // This runs after the hide loop, so spectators become visible to each other again
            // while regular players still cannot see them.
            spectatorPlayers.forEach(a -> {
                a.showPlayer(p);
                p.showPlayer(a);
            });
            p.setGameMode(GameMode.CREATIVE);
            p.setFlying(true);
            // The red cross prefix marks spectators in the tab list.
            p.setPlayerListName("§c✗ §8§m|§r §7" + p.getName());
            return true;
        }

        // A player in neither list is only reset while the phase is LOBBY or ENDING; during INGAME
        // nothing changes. Either way the method returns false.
        if (gameState == GameState.ENDING || gameState == GameState.LOBBY) {
            // The name comes from the Aura display-name map, so a player without an entry there
            // gets the null value from get.
            p.setPlayerListName(Aura.getInstance().getDisplayNames().get(p));
            p.setFlying(false);
            p.setGameMode(GameMode.SURVIVAL);
            p.setDisplayName(Aura.getInstance().getDisplayNames().get(p));
            Bukkit.getOnlinePlayers().forEach(a -> a.showPlayer(p));
            Bukkit.getOnlinePlayers().forEach(a -> p.showPlayer(a));
        }

        return false;
    }

    // Löscht das Inventar, Level, Erfahrung und Trankeffekte eines Spielers
    public Boolean clearInventory(Player p) {
        p.getInventory().clear();
        p.getInventory().setArmorContents(null);
        p.setLevel(0);
        p.setExp(0);
        // Each active effect is removed by its type.
        p.getActivePotionEffects().forEach(ap -> p.removePotionEffect(ap.getType()));
        return true;
    }

    // Erstelle das Lobby-Inventar
    public Boolean setLobbyInventory(Player p) {
        // Clearing first ensures that no game items, armour or effects carry over into the lobby.
        clearInventory(p);
        // Slot 8 is the right-most and slot 0 the left-most hotbar slot.
        p.getInventory().setItem(8, new ItemBuilder(Material.MAGMA_CREAM).setName("§cZurück zur Lobby").toItemStack());
        p.getInventory().setItem(0, new ItemBuilder(Material.NETHER_STAR).setName("§aAchievements").toItemStack());


        return true;
    }

    // Öffne das Achievement-Inventar
    public Boolean openAchievementInventory(Player p) {
        // The 27-slot inventory (three rows) places each achievement at the slot equal to its
        // position in Achievement.values(), so at most 27 achievements fit.
        Inventory inv = Bukkit.createInventory(null, 27, "Achievements");
        int current = 0;
        for (Achievement achievement : Achievement.values()) {
            // The stats lookup is keyed by the UUID string that UUIDFetcher returns for the
            // player's name. Unlocked entries get dye data 10, a green name and the description;
            // locked ones get data 8, a red name and ??? as their lore.
            if (Aura.getInstance().getStats().hasAchievement(achievement, UUIDFetcher.getUUID(p.getName()).toString())) {
                inv.setItem(current, new ItemBuilder(Material.INK_SACK, 1, (byte) 10).setName("§a" + achievement.getName()).setLore(" ", "§7" + achievement.getDesc()).toItemStack());
            } else {
                inv.setItem(current, new ItemBuilder(Material.INK_SACK, 1, (byte) 8).setName("§c" + achievement.getName()).setLore(" ", "§7???").toItemStack());
            }
            current++;
        }
        p.openInventory(inv);
        return true;
    }

    // Erstelle das Ingame-Inventar
    public Boolean setInventory(Player p) {
        clearInventory(p);
        // Slots 0 to 8 fill the whole hotbar. HIDE_ENCHANTS hides the knockback level from the
        // item tooltip.
        p.getInventory().setItem(0, new ItemBuilder(Material.STICK).addFlag(ItemFlag.HIDE_ENCHANTS).addEnchant(Enchantment.KNOCKBACK, 4).toItemStack());
        p.getInventory().setItem(1, new ItemBuilder(Material.ENDER_PEARL, 32).toItemStack());
        p.getInventory().setItem(2, new ItemBuilder(Material.SNOW_BALL, 16).toItemStack());
        p.getInventory().setItem(3, new ItemBuilder(Material.PUMPKIN_PIE, 20).toItemStack());
        p.getInventory().setItem(4, new ItemBuilder(Material.GOLDEN_APPLE, 1).toItemStack());
        p.getInventory().setItem(5, new SpawnEgg(EntityType.CREEPER).toItemStack(1));
        p.getInventory().setItem(6, new Potion(PotionType.INSTANT_HEAL).toItemStack(1));
        p.getInventory().setItem(7, new Potion(PotionType.SPEED).splash().toItemStack(1));
        p.getInventory().setItem(8, new ItemBuilder(Material.FISHING_ROD, 1).toItemStack());
        p.getInventory().setBoots(new ItemBuilder(Material.IRON_BOOTS).addEnchant(Enchantment.PROTECTION_FALL, 1).addFlag(ItemFlag.HIDE_ENCHANTS).toItemStack());
        p.getInventory().setLeggings(new ItemBuilder(Material.IRON_LEGGINGS).toItemStack());
        p.getInventory().setChestplate(new ItemBuilder(Material.IRON_CHESTPLATE).toItemStack());
        p.getInventory().setHelmet(new ItemBuilder(Material.IRON_HELMET).toItemStack());
        // Pushes the rebuilt inventory to the client at once.
        p.updateInventory();

        return true;
    }

    // Prüft, ob Lobby, Spectator-Spawn, alle 12 Spawns und die MySQL-Verbindung vorhanden sind
    public Boolean isSetup() {

        Boolean setup = false;

        boolean lobbyExists = Aura.getInstance().getLocationAPI().existsLocation("Lobby");
        boolean specExists = Aura.getInstance().getLocationAPI().existsLocation("Spawn-Spectator");
        boolean mysqlConnected = Aura.getInstance().getMySQL().isConnected();
        // Counts how many of Spawn-1 to Spawn-12 exist. For example, eleven stored spawns give
        // spawnsExist 11 and make the check below fail.
        int spawnsExist = 0;
        if (Aura.getInstance().getLocationAPI().existsLocation("Spawn-1")) {
            ++spawnsExist;
        }
        if (Aura.getInstance().getLocationAPI().existsLocation("Spawn-2")) {
            ++spawnsExist;
        }
        if (Aura.getInstance().getLocationAPI().existsLocation("Spawn-3")) {
            ++spawnsExist;
        }
        if (Aura.getInstance().getLocationAPI().existsLocation("Spawn-4")) {
            ++spawnsExist;
        }
        if (Aura.getInstance().getLocationAPI().existsLocation("Spawn-5")) {
            ++spawnsExist;
        }
        if (Aura.getInstance().getLocationAPI().existsLocation("Spawn-6")) {
            ++spawnsExist;
        }
        if (Aura.getInstance().getLocationAPI().existsLocation("Spawn-7")) {
            ++spawnsExist;
        }
        if (Aura.getInstance().getLocationAPI().existsLocation("Spawn-8")) {
            ++spawnsExist;
        }
        if (Aura.getInstance().getLocationAPI().existsLocation("Spawn-9")) {
            ++spawnsExist;
        }
        if (Aura.getInstance().getLocationAPI().existsLocation("Spawn-10")) {
            ++spawnsExist;
        }
        if (Aura.getInstance().getLocationAPI().existsLocation("Spawn-11")) {
            ++spawnsExist;
        }
        if (Aura.getInstance().getLocationAPI().existsLocation("Spawn-12")) {
            ++spawnsExist;
        }

        // All four conditions must hold. The MySQL state is read at call time, so a server whose
        // connect failed at startup never reports as set up.
        if (lobbyExists && spawnsExist == 12 && specExists && mysqlConnected) {
            setup = true;
        }

        return setup;
    }

    // Getter-Methoden
    public List<Player> getInGamePlayers() {
        return inGamePlayers;
    }

    public List<Player> getSpectatorPlayers() {
        return spectatorPlayers;
    }

}
