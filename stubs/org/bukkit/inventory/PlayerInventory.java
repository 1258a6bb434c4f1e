// Stand-in for the Minecraft 1.8.8 server API.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
	void setHelmet(ItemStack helmet);

	void setChestplate(ItemStack chestplate);

	void setLeggings(ItemStack leggings);

	void setBoots(ItemStack boots);
}
