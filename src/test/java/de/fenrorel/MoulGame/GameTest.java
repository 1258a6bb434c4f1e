/*
 * Tests a match from start to end. With two players, the 60-second lobby countdown runs out, and
 * then the plugin lists them as in game, gives each the kit and sets gameState to INGAME. The win
 * of the last living player is announced in chat and as a title, and the server shuts down after a
 * 10-second countdown. Also covered: deaths and quits in larger games, the sidebar player count,
 * and respawned players who spectate with a navigator that teleports them to living players.
 */
package de.fenrorel.MoulGame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.junit.jupiter.api.Test;

class GameTest extends ServerTest {
	/**
	 * The win line that each player must receive in the three tests where alex is the last one
	 * left.
	 */
	static final String ALEX_WON = "chat: " + PREFIX + "§7Der Spieler §aalex §7hat das Spiel gewonnen!";

	@Test
	void theGameStartsWithTheKit() throws Exception {
		CraftPlayer alex = server.join("alex");
		CraftPlayer bob = server.join("bob");
		// 60 seconds at 20 ticks a second runs the lobby countdown out.
		server.ticks(60 * 20);
		// inGamePlayers is a public static field of the plugin's main class, read by reflection;
		// the list keeps the join order.
		assertEquals(Arrays.asList(alex, bob), server.plugin.getClass().getField("inGamePlayers").get(null));
		for (CraftPlayer player : Arrays.asList(alex, bob)) {
			assertEquals(GameMode.SURVIVAL, player.gameMode);
			assertEquals("container.inventory\n  0: IRON_SWORD x1 \"§8 ➜ §bSchwert\"\n  1: DIAMOND_SPADE x1 \"§8 ➜ §bSchaufel\" {DIG_SPEED=10}"
					+ "\n  2: TNT x16\n  3: POTION x1 (46)\n  4: POTION x1 (46)\n  5: POTION x1 (46)\n  8: TORCH x64 "
					+ "[IRON_BOOTS x1, IRON_LEGGINGS x1, IRON_CHESTPLATE x1, IRON_HELMET x1]",
					player.inventory + " " + Arrays.toString(player.inventory.armour));
			// In game the sidebar counts both players; in the lobby the same line reads 0 (see
			// chatShowsEveryoneThePlayerCount).
			assertEquals("[§2§lMoleGame, §e, §8» §aSpieler:, §e2, §b]", sidebar(player));
		}
		assertEquals("INGAME", server.plugin.getClass().getField("gameState").get(null).toString());
		// Five more seconds must bring no new message, so the start countdown ends once the game
		// runs.
		int received = alex.received.size();
		server.ticks(5 * 20);
		assertEquals(received, alex.received.size());
	}

	@Test
	void theLastOpponentsDeathNamesTheWinnerAndStopsTheServer() {
		CraftPlayer alex = server.join("alex");
		CraftPlayer bob = server.join("bob");
		server.ticks(60 * 20);
		// kill hands back the death event after the plugin's listeners have run, so the test can
		// check what they changed on it.
		PlayerDeathEvent death = server.kill(bob, alex);
		for (CraftPlayer player : Arrays.asList(alex, bob)) {
			assertReceived(player, "chat: " + PREFIX + "§abob §cwurde von §balex §cgetötet!");
			assertReceived(player, ALEX_WON);
			assertReceived(player, "title: §6alex §7hat das Spiel gewonnen!");
		}
		// The plugin empties the drops and removes the default death message, sending its own kill
		// line instead.
		assertTrue(death.getDrops().isEmpty());
		assertNull(death.getDeathMessage());
		// The winner goes back to adventure mode with an empty inventory and no armour.
		assertEquals(GameMode.ADVENTURE, alex.gameMode);
		assertEquals("container.inventory [null, null, null, null]", alex.inventory + " " + Arrays.toString(alex.inventory.armour));
		// One second after the death the stop countdown shows 10 in the action bar; five seconds
		// later it also writes 5 to chat.
		server.ticks(20);
		assertReceived(bob, "bar: " + PREFIX + "§cDieser Server stoppt in §a10 §cSekunden.");
		server.ticks(100);
		assertReceived(bob, "chat: " + PREFIX + "§cDieser Server stoppt in §a5 §cSekunden.");
		// The stop comes exactly 220 ticks after the death (20 + 100 + 100); one tick earlier the
		// server still runs.
		server.ticks(99);
		assertFalse(server.stopped);
		server.ticks(1);
		assertTrue(server.stopped);
	}

	@Test
	void aGameOfThreeGoesOnAfterItsFirstDeath() {
		CraftPlayer alex = server.join("alex");
		CraftPlayer bob = server.join("bob");
		CraftPlayer carl = server.join("carl");
		server.ticks(60 * 20);
		// With carl dead, two players remain, so 15 seconds pass with no winner and no stop
		// countdown.
		server.kill(carl, alex);
		server.ticks(15 * 20);
		assertFalse(alex.received.stream().anyMatch(line -> line.contains("gewonnen") || line.contains("stoppt")));
		assertFalse(server.stopped);
		// A death with no killer still ends the game once only one player is left.
		server.kill(bob, null);
		assertReceived(alex, ALEX_WON);
		assertReceived(bob, ALEX_WON);
	}

	@Test
	void quittingTheLobbyIsQuietAndQuittingTheGameLeavesAWinner() {
		CraftPlayer alex = server.join("alex");
		server.join("bob");
		// carl joins and quits while still in the lobby, which only announces the leave and must
		// throw nothing.
		server.quit(server.join("carl"));
		assertReceived(alex, "chat: " + PREFIX + "§bcarl §7hat das Spiel §cverlassen.");
		assertTrue(server.errors.isEmpty());
		server.ticks(60 * 20);
		// bob quitting mid-game leaves alex as the last player, and that counts as a win just as a
		// death does.
		server.quit(server.online.get("bob"));
		assertReceived(alex, ALEX_WON);
	}

	@Test
	void chatShowsEveryoneThePlayerCount() {
		CraftPlayer alex = server.join("alex");
		CraftPlayer bob = server.join("bob");
		server.chat(alex, "hallo");
		// Before the start the count is 0 for both players, so it counts players in game, not
		// players online; the chat line itself passes unchanged.
		assertEquals("[§2§lMoleGame, §e, §8» §aSpieler:, §e0, §b]", sidebar(alex));
		assertEquals("[§2§lMoleGame, §e, §8» §aSpieler:, §e0, §b]", sidebar(bob));
		assertReceived(bob, "chat: <alex> hallo");
	}

	@Test
	void respawnedPlayersSpectateWithTheNavigator() {
		server.join("alex");
		CraftPlayer bob = server.join("bob");
		// A respawn in the lobby makes bob a flying spectator with the navigator in slot 4 and a
		// diamond in slot 22.
		server.respawn(bob);
		assertEquals(GameMode.SPECTATOR, bob.gameMode);
		assertTrue(bob.allowFlight && bob.flying);
		assertEquals("NETHER_STAR x1 \"§8 ➜ §2Navi§bgator\"", slot(bob, 4));
		assertEquals("DIAMOND x1 \"§8 ➜ §cCoded by §bPluginDev\"", slot(bob, 22));
		// The move to the spec spot comes 20 ticks after the respawn; at tick 19 bob is still
		// where the server spawned him.
		server.ticks(19);
		assertEquals("world 0.0 64.0 0.0 0.0 0.0", bob.location.toString());
		server.ticks(1);
		assertEquals("world 5.0 80.0 5.0 0.0 0.0", bob.location.toString());
	}

	@Test
	void navigatorTeleportsSpectatorsToLivingPlayers() {
		server.join("alex");
		CraftPlayer bob = server.join("bob");
		CraftPlayer carl = server.join("carl");
		server.ticks(60 * 20);
		// bob gets a spot of his own, so carl's teleport to him can be checked by identity.
		bob.teleport(new Location(server.world, 7, 60, -7));
		server.respawn(carl);
		server.use(carl, 4);
		// The navigator opens a 54-slot inventory titled with the prefix, holding one head per
		// living player, alex and bob.
		assertEquals(PREFIX + "§rLebende Spieler\n  0: SKULL_ITEM x1 (3) \"alex\" head of alex\n  1: SKULL_ITEM x1 (3) \"bob\" head of bob",
				carl.open.toString());
		assertEquals(54, ((standin.InventoryImpl) carl.open).items.length);
		// Clicking slot 1, bob's head, puts carl at bob's very Location object, as assertSame
		// checks.
		server.click(carl, 1);
		assertSame(bob.location, carl.location);
		assertReceived(carl, "chat: " + PREFIX + "§cDu wurdest zu §r§obob §cteleportiert!");
	}
}
