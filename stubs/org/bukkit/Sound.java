// Stand-in for the Minecraft 1.8.8 server API.
package org.bukkit;

public enum Sound {
	NOTE_BASS_GUITAR, WITHER_DEATH
}
