// Stand-in for the Minecraft 1.8.8 server API.
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.enchantments.Enchantment;

/**
 * Declares far fewer methods than Bukkit's.
 */
public interface ItemMeta {
	String getDisplayName();

	void setDisplayName(String name);

	void setLore(List<String> lore);

	boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction);
}
