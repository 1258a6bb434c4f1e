// Stand-in for the Minecraft 1.8.8 server (see README): the host side of the stand-in API.
package standin;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** A menu's or a player's inventory; an air stack empties the slot it is put in. */
public class InventoryImpl implements PlayerInventory {
	public final ItemStack[] items;
	/** Boots, leggings, chestplate, helmet. */
	public final ItemStack[] armour = new ItemStack[4];
	private final String name;

	public InventoryImpl(int size, String name) {
		items = new ItemStack[size];
		this.name = name;
	}

	/** Puts each stack into the first empty slot; gives back those that found none. */
	@Override
	public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < stacks.length; i++) {
			int slot = Arrays.asList(items).indexOf(null);
			if (slot < 0) {
				left.put(i, stacks[i]);
			} else {
				items[slot] = stacks[i];
			}
		}
		return left;
	}

	/** Takes every stack of that material out. */
	public void remove(Material material) {
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null && items[i].getType() == material) {
				items[i] = null;
			}
		}
	}

	@Override public String getName() { return name; }
	@Override public void clear() { Arrays.fill(items, null); }
	@Override public void setItem(int index, ItemStack item) { items[index] = filled(item); }
	@Override public void setBoots(ItemStack boots) { armour[0] = filled(boots); }
	@Override public void setLeggings(ItemStack leggings) { armour[1] = filled(leggings); }
	@Override public void setChestplate(ItemStack chestplate) { armour[2] = filled(chestplate); }
	@Override public void setHelmet(ItemStack helmet) { armour[3] = filled(helmet); }

	private static ItemStack filled(ItemStack item) {
		return item == null || item.getType() == Material.AIR ? null : item;
	}

	/** Its name, then each filled slot as "slot: item". */
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(name);
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				text.append("\n  ").append(i).append(": ").append(items[i]);
			}
		}
		return text.toString();
	}
}
