// Stand-in (stubs/) for Bukkit 1.8's org.bukkit.potion.PotionEffectType.
package org.bukkit.potion;

public class PotionEffectType {
}
