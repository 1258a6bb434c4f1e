// Stand-in for the Minecraft 1.8.8 server API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerRespawnEvent extends Event {
	private final Player player;

	/**
	 * Lacks Bukkit's settable respawn location.
	 */
	public PlayerRespawnEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() { return player; }
}
