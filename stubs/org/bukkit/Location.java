// Stand-in for the Minecraft 1.8.8 server API.
package org.bukkit;

public class Location {
	private final World world;
	private final double x, y, z;
	private float yaw, pitch;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() { return world; }
	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
	public float getYaw() { return yaw; }
	public float getPitch() { return pitch; }
	public void setYaw(float yaw) { this.yaw = yaw; }
	public void setPitch(float pitch) { this.pitch = pitch; }

	@Override
	public String toString() {
		// Prints world x y z yaw pitch, unlike Bukkit's Location{world=...,x=...} form.
		return (world == null ? "no world" : world.getName()) + " " + x + " " + y + " " + z + " " + yaw + " " + pitch;
	}
}
