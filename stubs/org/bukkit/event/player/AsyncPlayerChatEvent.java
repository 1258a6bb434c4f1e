// Stand-in for the Minecraft 1.8.8 server API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * No message and no cancel, unlike Bukkit.
 */
public class AsyncPlayerChatEvent extends Event {
	private final Player player;

	public AsyncPlayerChatEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() { return player; }
}
