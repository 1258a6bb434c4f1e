// Stand-in for the Minecraft 1.8.8 server API.
package org.bukkit.event.entity;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * No entity or food level, unlike Bukkit.
 */
public class FoodLevelChangeEvent extends Event implements Cancellable {
	private boolean cancelled;

	@Override public boolean isCancelled() { return cancelled; }
	@Override public void setCancelled(boolean cancel) { cancelled = cancel; }
}
