// Stand-in for the Minecraft 1.8.8 server API.
package org.bukkit.event.player;

import org.bukkit.event.Event;

/** A login goes through only while its result is ALLOWED. */
public class PlayerLoginEvent extends Event {
	public enum Result {
		ALLOWED, KICK_OTHER
	}

	private Result result = Result.ALLOWED;
	private String message = "";

	public Result getResult() { return result; }
	public String getKickMessage() { return message; }

	public void disallow(Result result, String message) {
		this.result = result;
		this.message = message;
	}
}
