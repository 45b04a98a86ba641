// Stand-in (stubs/) for Bukkit 1.8's org.bukkit.material.SpawnEgg: the egg's data is the entity's type id.
package org.bukkit.material;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

public class SpawnEgg {

	private final EntityType type;

	public SpawnEgg(EntityType type) {
		this.type = type;
	}

	public ItemStack toItemStack(int amount) {
		return new ItemStack(Material.MONSTER_EGG, amount, type.getTypeId());
	}
}
