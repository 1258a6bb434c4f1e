// Stand-in for the Minecraft 1.8.8 server API.
package org.bukkit.scoreboard;

public interface Objective {
	void setDisplayName(String displayName);

	void setDisplaySlot(DisplaySlot slot);

	Score getScore(String entry);
}
