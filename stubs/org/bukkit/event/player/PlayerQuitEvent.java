// Stand-in for the Minecraft 1.8.8 server API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Extends Event, not Bukkit's PlayerEvent.
 */
public class PlayerQuitEvent extends Event {
	private final Player player;
	private String message;

	public PlayerQuitEvent(Player player, String quitMessage) {
		this.player = player;
		message = quitMessage;
	}

	public Player getPlayer() { return player; }
	public String getQuitMessage() { return message; }
	public void setQuitMessage(String quitMessage) { message = quitMessage; }
}
