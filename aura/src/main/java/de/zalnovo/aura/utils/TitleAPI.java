package de.zalnovo.aura.utils;

import de.zalnovo.aura.main.Aura;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Titel und Action-Bar über die Methoden des Spielers. Zeiten in Ticks.
 */
public class TitleAPI {

    // Titel mit Untertitel senden
    public void sendFullTitle(Player p, String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        p.sendTitle(title, subtitle, fadeIn, stay, fadeOut);
    }

    // Titel ohne Untertitel senden
    public void sendTitle(String title, int fadeIn, int stay, int fadeOut, Player p) {
        p.sendTitle(title, "", fadeIn, stay, fadeOut);
    }

    // Action-Bar senden und jede Sekunde erneuern, bis die Ticks abgelaufen sind
    public void sendActionBarTime(Player p, String message, int ticks) {
        p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(message));
        if (ticks > 20) {
            new BukkitRunnable() {
                @Override
                public void run() {
                    sendActionBarTime(p, message, ticks - 20);
                }
            }.runTaskLater(Aura.getInstance(), 20);
        }
    }
}
