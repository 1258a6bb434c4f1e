// Stand-in for the Minecraft 1.8.8 server API.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
	Material getType();

	void setType(Material type);

	World getWorld();

	Location getLocation();
}
