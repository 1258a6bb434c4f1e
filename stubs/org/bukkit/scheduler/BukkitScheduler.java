// Stand-in for the Minecraft 1.8.8 server API.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
	BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);

	int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay);
}
