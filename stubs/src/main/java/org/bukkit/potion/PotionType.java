// Stand-in (stubs/) for Bukkit 1.8's org.bukkit.potion.PotionType, with the potions' data values.
package org.bukkit.potion;

public enum PotionType {
	SPEED(2), INSTANT_HEAL(5);

	private final int damageValue;

	PotionType(int damageValue) {
		this.damageValue = damageValue;
	}

	public int getDamageValue() {
		return damageValue;
	}
}
