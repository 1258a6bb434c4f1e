// Stand-in for the Minecraft 1.8.8 server API.
package org.bukkit.command;

public abstract class Command {
	/** Runs the command for the sender; true when it was used as meant. */
	public abstract boolean execute(CommandSender sender, String label, String[] args);
}
