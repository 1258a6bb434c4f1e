// Stand-in for the Minecraft 1.8.8 server API.
package org.bukkit.event;

/** An event whose action does not happen when it ends cancelled. */
public interface Cancellable {
	boolean isCancelled();

	void setCancelled(boolean cancel);
}
