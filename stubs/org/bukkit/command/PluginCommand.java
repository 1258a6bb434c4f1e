// Stand-in for the Minecraft 1.8.8 server API.
package org.bukkit.command;

/** A command that a plugin declares in its plugin.yml, run by the executor that the plugin sets. */
public class PluginCommand extends Command {
	private CommandExecutor executor;

	public boolean setExecutor(CommandExecutor executor) {
		this.executor = executor;
		return true;
	}

	@Override
	public boolean execute(CommandSender sender, String label, String[] args) {
		boolean used = executor != null && executor.onCommand(sender, this, label, args);
		if (!used) {
			// As on a server whose plugin.yml sets no usage: the default one, the command itself.
			sender.sendMessage("/" + label);
		}
		return used;
	}
}
