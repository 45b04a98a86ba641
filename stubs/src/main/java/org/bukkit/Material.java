// Stand-in (stubs/) for Bukkit 1.8's org.bukkit.Material: the items Aura hands out.
package org.bukkit;

public enum Material {
	STICK, ENDER_PEARL, SNOW_BALL, PUMPKIN_PIE, GOLDEN_APPLE, MONSTER_EGG, POTION, FISHING_ROD,
	IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS, MAGMA_CREAM, NETHER_STAR, INK_SACK
}
