// Stand-in for the Minecraft 1.8.8 server (see README): the host side of the stand-in API.
package standin;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.SkullMeta;

/** An item's name, lore, enchantments and, for a head, its owner. */
public class MetaImpl implements SkullMeta {
	private final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
	private String displayName, owner;
	private List<String> lore;

	@Override public String getDisplayName() { return displayName; }
	@Override public void setDisplayName(String name) { displayName = name; }
	@Override public void setLore(List<String> lore) { this.lore = lore; }

	@Override
	public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
		enchants.put(ench, level);
		return true;
	}

	@Override
	public boolean setOwner(String owner) {
		this.owner = owner;
		return true;
	}

	@Override
	public String toString() {
		return (displayName != null ? " \"" + displayName + "\"" : "") + (enchants.isEmpty() ? "" : " " + enchants)
				+ (lore != null && !lore.isEmpty() ? " " + lore : "") + (owner != null ? " head of " + owner : "");
	}
}
