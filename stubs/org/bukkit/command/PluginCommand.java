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
		return executor != null && executor.onCommand(sender, this, label, args);
	}
}
