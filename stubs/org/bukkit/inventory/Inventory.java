// Stand-in for the Minecraft 1.8.8 server API.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
	HashMap<Integer, ItemStack> addItem(ItemStack... items);

	String getName();

	void clear();

	void setItem(int index, ItemStack item);
}
