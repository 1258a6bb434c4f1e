// Stand-in for the Minecraft 1.8.8 server API.
package org.bukkit.enchantments;

public abstract class Enchantment {
	public static final Enchantment DIG_SPEED = new Enchantment("DIG_SPEED") {};

	private final String name;

	protected Enchantment(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		// Bukkit prints Enchantment[id, name] instead.
		return name;
	}
}
