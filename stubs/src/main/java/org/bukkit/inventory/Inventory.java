// Stand-in (stubs/) for Bukkit 1.8's org.bukkit.inventory.Inventory.
package org.bukkit.inventory;

/**
 * A class here; in Bukkit Inventory is an interface.
 */
public class Inventory {

	private final ItemStack[] contents;
	private final String title;

	public Inventory(int size, String title) {
		if (size % 9 != 0) {
			throw new IllegalArgumentException("Chests must have a size that is a multiple of 9!");
		}
		contents = new ItemStack[size];
		this.title = title;
	}

	public int getSize() {
		return contents.length;
	}

	public String getTitle() {
		return title;
	}

	public ItemStack getItem(int index) {
		return contents[index];
	}

	public void setItem(int index, ItemStack item) {
		contents[index] = item;
	}

	public ItemStack[] getContents() {
		return contents.clone();
	}

	public void clear() {
		java.util.Arrays.fill(contents, null);
	}
}
