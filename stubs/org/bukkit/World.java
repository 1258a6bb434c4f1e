// Stand-in for the Minecraft 1.8.8 server API.
package org.bukkit;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public interface World {
	String getName();

	Entity spawnEntity(Location loc, EntityType type);
}
