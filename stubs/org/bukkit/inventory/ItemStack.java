// Stand-in for the Minecraft 1.8.8 server API.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

import standin.MetaImpl;

public class ItemStack {
	private final Material type;
	private int amount;
	private final short damage;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.damage = damage;
	}

	public Material getType() { return type; }
	public void setAmount(int amount) { this.amount = amount; }

	public ItemMeta getItemMeta() {
		if (meta == null) {
			meta = new MetaImpl();
		}
		return meta;
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta;
		return true;
	}

	/** Type, amount, damage value when there is one, then name, enchantments and owner. */
	@Override
	public String toString() {
		return type + " x" + amount + (damage != 0 ? " (" + damage + ")" : "") + (meta != null ? meta : "");
	}
}
