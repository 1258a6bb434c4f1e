/*
 * Tests the lobby. Joining greets everyone and puts the joiner in adventure mode at the numbered
 * spot that matches the join order; an operator also gets a start item in slot 4. Once the game
 * runs, logins are refused. The 60-second countdown advances only with two or more players, shows
 * in the action bar each second, and at 50 seconds also goes to chat with a sound. The start item
 * cuts the countdown to 10 seconds with three players online and is refused when a player is
 * alone.
 */
package de.fenrorel.MoulGame;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.bukkit.GameMode;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;

class LobbyTest extends ServerTest {
	/**
	 * The first bar text of the countdown; it also repeats while a single player waits.
	 */
	static final String BAR_59 = "bar: " + PREFIX + "§7Das Spiel startet in §a59 §7Sekunden";

	@Test
	void joinGreetsEveryoneAndPlacesJoinersAtTheirSpots() {
		CraftPlayer alex = op("alex");
		CraftPlayer bob = server.join("bob");
		assertReceived(alex, "chat: " + PREFIX + "§bbob §7hat das Spiel §abetreten.");
		assertReceived(bob, "chat: " + PREFIX + "§bbob §7hat das Spiel §abetreten.");
		assertEquals(GameMode.ADVENTURE, bob.gameMode);
		assertEquals("container.inventory [null, null, null, null]", bob.inventory + " " + Arrays.toString(bob.inventory.armour));
		assertEquals("INK_SACK x1 (10) \"§8 ➜ §cStarten\"", slot(alex, 4));
		// Spots follow join order: alex, first, stands at spot 1 and bob at spot 2, as ServerTest
		// writes them in locations.yml.
		assertEquals("world 1.0 64.0 1.0 0.0 0.0", alex.location.toString());
		assertEquals("world 2.0 64.0 2.0 0.0 0.0", bob.location.toString());
	}

	@Test
	void loginIsRefusedOnceTheGameRuns() {
		server.join("alex");
		server.join("bob");
		// The online map keeps join order.
		assertEquals("[alex, bob]", server.online.keySet().toString());
		server.ticks(60 * 20);
		CraftPlayer carl = server.join("carl");
		// carl's login is refused with this message, and he never shows up among the online
		// players.
		assertReceived(carl, "refused: " + PREFIX + "§CDas Spiel hat schon begonnen!");
		assertEquals("[alex, bob]", server.online.keySet().toString());
	}

	@Test
	void countdownWaitsForASecondPlayer() {
		CraftPlayer alex = server.join("alex");
		server.ticks(3 * 20);
		// Alone, alex gets both the 59 bar and the waiting bar in each of the three seconds, so
		// the countdown stays at 59 until someone joins.
		assertEquals(3, Collections.frequency(alex.received, BAR_59));
		assertEquals(3, Collections.frequency(alex.received, "bar: " + PREFIX + "§cWarte auf weitere Spieler..."));

		CraftPlayer bob = server.join("bob");
		server.ticks(10 * 20);
		// bob's first bar still reads 59, so the countdown had not moved while alex was alone; ten
		// seconds later it reads 50, a mark that also goes to chat with a sound.
		assertEquals(BAR_59, bob.received.stream().filter(line -> line.startsWith("bar")).findFirst().get());
		assertReceived(bob, "bar: " + PREFIX + "§7Das Spiel startet in §a50 §7Sekunden");
		assertReceived(bob, "chat: " + PREFIX + "§7Das Spiel startet in §a50 §7Sekunden");
		assertReceived(bob, "sound: NOTE_BASS_GUITAR");
	}

	@Test
	void startItemShortensTheCountdownForThreePlayers() {
		CraftPlayer alex = op("alex");
		CraftPlayer bob = server.join("bob");
		CraftPlayer carl = server.join("carl");
		// use acts with the item in hotbar slot 4, alex's start item, which then changes to a
		// "being started" item.
		server.use(alex, 4);
		assertEquals("INK_SACK x1 (1) \"§8 ➜ §cSpiel wird gestartet...\"", slot(alex, 4));
		for (CraftPlayer player : Arrays.asList(alex, bob, carl)) {
			assertReceived(player, "chat: " + PREFIX + "§7Das Spiel startet in §a10 §7Sekunden");
		}
		// The very next tick already shows 9 in the bar.
		server.ticks(1);
		assertReceived(carl, "bar: " + PREFIX + "§7Das Spiel startet in §a9 §7Sekunden");
	}

	@Test
	void startItemWantsASecondPlayerAndARightClickWithIt() {
		CraftPlayer alex = op("alex");
		server.dispatch(server.console, "give alex dirt 1");
		int before = alex.received.size();
		// A left click with the start item, and a right click with the dirt in slot 0, must both
		// be ignored, leaving alex's message count unchanged.
		server.callEvent(new PlayerInteractEvent(alex, Action.LEFT_CLICK_AIR, alex.inventory.items[4]));
		server.use(alex, 0);
		assertEquals(before, alex.received.size());
		server.use(alex, 4);
		// Alone, alex is told there are too few players, and the countdown goes on from 59.
		assertReceived(alex, "chat: " + PREFIX + "§cEs sind nicht genügend Spieler online, um das Spiel zu §astarten.");
		server.ticks(1);
		assertReceived(alex, BAR_59);
	}
}
