// Stand-in (stubs/) for Bukkit 1.8's org.bukkit.potion.Potion: in 1.8 a potion item's data holds its
// type, plus bit 13 for a drinkable and bit 14 for a splash potion.
package org.bukkit.potion;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Potion {

	private final PotionType type;
	private boolean splash;

	public Potion(PotionType type) {
		this.type = type;
	}

	public Potion splash() {
		splash = true;
		return this;
	}

	public ItemStack toItemStack(int amount) {
		return new ItemStack(Material.POTION, amount, (short) (type.getDamageValue() | (splash ? 1 << 14 : 1 << 13)));
	}
}
