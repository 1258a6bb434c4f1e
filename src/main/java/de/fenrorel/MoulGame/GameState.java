/*
 * Phases of a match: LOBBY while players wait for the countdown, INGAME once it has run out.
 */
package de.fenrorel.MoulGame;

public enum GameState {
	LOBBY, INGAME
}
