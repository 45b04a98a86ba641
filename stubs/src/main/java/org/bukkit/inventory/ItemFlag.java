// Stand-in (stubs/) for Bukkit 1.8's org.bukkit.inventory.ItemFlag.
package org.bukkit.inventory;

public enum ItemFlag {
	HIDE_ENCHANTS
}
