// Stand-in for the Minecraft 1.8.8 server API.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class BlockPlaceEvent extends Event implements Cancellable {
	private final Block block;
	private boolean cancelled;

	/**
	 * Bukkit's constructor also takes the player, the item in hand and more.
	 */
	public BlockPlaceEvent(Block block) {
		this.block = block;
	}

	public Block getBlock() { return block; }
	@Override public boolean isCancelled() { return cancelled; }
	@Override public void setCancelled(boolean cancel) { cancelled = cancel; }
}
