// Stand-in for the Minecraft 1.8.8 server API.
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {
	boolean setOwner(String owner);
}
