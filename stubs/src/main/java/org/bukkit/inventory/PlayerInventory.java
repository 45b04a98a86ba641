// Stand-in (stubs/) for Bukkit 1.8's org.bukkit.inventory.PlayerInventory: 36 slots and the armour.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {

	// Boots, leggings, chestplate, helmet: the order of getArmorContents.
	private ItemStack[] armor = new ItemStack[4];

	public PlayerInventory() {
		super(36, "container.inventory");
	}

	public ItemStack[] getArmorContents() {
		return armor.clone();
	}

	public void setArmorContents(ItemStack[] items) {
		armor = items == null ? new ItemStack[4] : items.clone();
	}

	public void setBoots(ItemStack boots) {
		armor[0] = boots;
	}

	public void setLeggings(ItemStack leggings) {
		armor[1] = leggings;
	}

	public void setChestplate(ItemStack chestplate) {
		armor[2] = chestplate;
	}

	public void setHelmet(ItemStack helmet) {
		armor[3] = helmet;
	}
}
