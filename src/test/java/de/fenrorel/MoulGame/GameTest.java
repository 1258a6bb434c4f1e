package de.fenrorel.MoulGame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

class GameTest extends ServerTest {
	@Test
	void respawnedPlayersSpectateWithTheNavigator() {
		server.join("alex");
		CraftPlayer bob = server.join("bob");
		server.respawn(bob);
		assertEquals(GameMode.SPECTATOR, bob.gameMode);
		assertTrue(bob.allowFlight && bob.flying);
		assertEquals("NETHER_STAR x1 \"§8 ➜ §2Navi§bgator\"", slot(bob, 4));
		assertEquals("DIAMOND x1 \"§8 ➜ §cCoded by §bPluginDev\"", slot(bob, 22));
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
		bob.teleport(new Location(server.world, 7, 60, -7));
		server.respawn(carl);
		server.use(carl, 4);
		assertEquals(PREFIX + "§rLebende Spieler\n  0: SKULL_ITEM x1 (3) \"alex\" head of alex\n  1: SKULL_ITEM x1 (3) \"bob\" head of bob",
				carl.open.toString());
		assertEquals(54, ((standin.InventoryImpl) carl.open).items.length);
		server.click(carl, 1);
		assertSame(bob.location, carl.location);
		assertReceived(carl, "chat: " + PREFIX + "§cDu wurdest zu §r§obob §cteleportiert!");
	}
}
