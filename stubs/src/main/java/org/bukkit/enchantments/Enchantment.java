// Stand-in (stubs/) for Bukkit 1.8's org.bukkit.enchantments.Enchantment: the enchantments of Aura's kit.
package org.bukkit.enchantments;

public class Enchantment {

	public static final Enchantment KNOCKBACK = new Enchantment("KNOCKBACK", 2);
	public static final Enchantment PROTECTION_FALL = new Enchantment("PROTECTION_FALL", 4);

	private final String name;
	private final int maxLevel;

	private Enchantment(String name, int maxLevel) {
		this.name = name;
		this.maxLevel = maxLevel;
	}

	public int getMaxLevel() {
		return maxLevel;
	}

	@Override
	public String toString() {
		return name;
	}
}
