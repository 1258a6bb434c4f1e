// Stand-in for the Minecraft 1.8.8 server API.
package org.bukkit.event;

public abstract class Event {
}
