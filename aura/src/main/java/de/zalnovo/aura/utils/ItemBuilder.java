/*
 * Wraps one ItemStack and the ItemMeta taken from it once in the constructor. Every setter edits
 * only that meta and returns the builder for chaining, and toItemStack writes the meta back onto
 * the stack. Edits made after toItemStack reach the item only when toItemStack is called again,
 * and every call returns the same ItemStack instance.
 */
package de.zalnovo.aura.utils;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Baut Items Schritt für Schritt zusammen; jede Methode gibt den Builder zurück.
 */
public class ItemBuilder {

    /**
     * Both fields stay bound to the one item for the builder's whole life.
     */
    private ItemStack itemStack;
    private ItemMeta itemMeta;

    public ItemBuilder(Material material) {
        this(material, 1);
    }

    public ItemBuilder(Material material, int amount) {
        this(material, amount, (byte) 0);
    }

    // Die Daten bestimmen z.B. die Farbe eines Farbstoffs
    public ItemBuilder(Material material, int amount, byte data) {
        itemStack = new ItemStack(material, amount, data);
        itemMeta = itemStack.getItemMeta();
    }

    public ItemBuilder setName(String name) {
        itemMeta.setDisplayName(name);
        return this;
    }

    public ItemBuilder setLore(String... lore) {
        // Each argument becomes one lore line, and setLore replaces any earlier lore instead of
        // appending to it.
        itemMeta.setLore(Arrays.asList(lore));
        return this;
    }

    public ItemBuilder addFlag(ItemFlag flag) {
        itemMeta.addItemFlags(flag);
        return this;
    }

    // Auch über dem Vanilla-Limit, z.B. Knockback 4
    public ItemBuilder addEnchant(Enchantment enchantment, int level) {
        itemMeta.addEnchant(enchantment, level, true);
        return this;
    }

    public ItemStack toItemStack() {
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }
}
