// Stand-in for the Minecraft 1.8.8 server API.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK, RIGHT_CLICK_AIR, LEFT_CLICK_AIR
}
