// Stand-in for the Minecraft 1.8.8 server API.
package org.bukkit.entity;

import org.bukkit.Location;

public interface Entity {
	Location getLocation();

	boolean teleport(Location location);
}
