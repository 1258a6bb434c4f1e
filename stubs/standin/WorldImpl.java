// Stand-in for the Minecraft 1.8.8 server (see README): the host side of the stand-in API.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

/** A world of blocks, air until set, and of the entities spawned into it. */
public class WorldImpl implements World {
	public final List<Entity> entities = new ArrayList<>();
	private final Map<List<Integer>, Block> blocks = new HashMap<>();
	private final String name;

	public WorldImpl(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	public Block blockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(Arrays.asList(x, y, z), key -> new Block() {
			private Material type = Material.AIR;

			@Override public Material getType() { return type; }
			@Override public void setType(Material type) { this.type = type; }
			@Override public World getWorld() { return WorldImpl.this; }
			@Override public Location getLocation() { return new Location(WorldImpl.this, x, y, z); }
		});
	}

	/** The entity shows as its type and where it is. */
	@Override
	public Entity spawnEntity(Location loc, EntityType type) {
		Entity entity = new Entity() {
			private Location location = loc;

			@Override public Location getLocation() { return location; }

			@Override
			public boolean teleport(Location to) {
				location = to;
				return true;
			}

			@Override
			public String toString() {
				return type + " at " + location;
			}
		};
		entities.add(entity);
		return entity;
	}
}
