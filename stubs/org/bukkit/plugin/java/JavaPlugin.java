// Stand-in for the Minecraft 1.8.8 server API.
package org.bukkit.plugin.java;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

import standin.Server;

public abstract class JavaPlugin implements Plugin {
	/** A command that the plugin.yml declares, else null. */
	public PluginCommand getCommand(String name) {
		return Server.current.commands.get(name);
	}

	public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
		return clazz.cast(Server.current.plugin);
	}

	public void onEnable() {
	}
}
