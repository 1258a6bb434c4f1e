// Stand-in for the Minecraft 1.8.8 server API.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

import standin.BoardImpl;
import standin.InventoryImpl;
import standin.Server;

/** Hands the plugin's calls on to the running server. */
public final class Bukkit {
	private Bukkit() {
	}

	public static PluginManager getPluginManager() { return Server.current; }
	public static BukkitScheduler getScheduler() { return Server.current; }
	public static Collection<? extends Player> getOnlinePlayers() { return new ArrayList<>(Server.current.online.values()); }
	public static ScoreboardManager getScoreboardManager() { return BoardImpl::new; }
	public static ConsoleCommandSender getConsoleSender() { return Server.current.console; }
	public static Player getPlayer(String name) { return Server.current.online.get(name); }
	/**
	 * Only flags the server as stopped, whereas Bukkit really shuts the server down.
	 */
	public static void shutdown() { Server.current.stopped = true; }

	public static boolean dispatchCommand(CommandSender sender, String commandLine) {
		return Server.current.dispatch(sender, commandLine);
	}

	public static World getWorld(String name) {
		return Server.current.world.getName().equals(name) ? Server.current.world : null;
	}

	public static Inventory createInventory(InventoryHolder owner, int size, String title) {
		// The owner is ignored here, unlike Bukkit, whose inventory reports it as its holder.
		return new InventoryImpl(size, title);
	}
}
