// Stand-in for the Minecraft 1.8.8 server API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Unlike Bukkit's, extends neither OfflinePlayer nor Conversable.
 */
public interface Player extends HumanEntity, CommandSender {
	void playSound(Location location, Sound sound, float volume, float pitch);

	boolean canSee(Player player);

	void setScoreboard(Scoreboard scoreboard);

	boolean hasPermission(String name);

	void setAllowFlight(boolean flight);

	void setFlying(boolean value);

	void sendTitle(String title, String subtitle);

	Player getKiller();

	Player getPlayer();
}
