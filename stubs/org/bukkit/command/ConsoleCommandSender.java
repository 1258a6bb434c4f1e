// Stand-in for the Minecraft 1.8.8 server API.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
