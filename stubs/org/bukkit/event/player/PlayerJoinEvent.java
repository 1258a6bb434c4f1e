// Stand-in for the Minecraft 1.8.8 server API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Extends Event, not Bukkit's PlayerEvent.
 */
public class PlayerJoinEvent extends Event {
	private final Player player;
	private String message;

	public PlayerJoinEvent(Player player, String joinMessage) {
		this.player = player;
		message = joinMessage;
	}

	public Player getPlayer() { return player; }
	public String getJoinMessage() { return message; }
	public void setJoinMessage(String joinMessage) { message = joinMessage; }
}
