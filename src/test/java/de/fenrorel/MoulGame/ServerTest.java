package de.fenrorel.MoulGame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import standin.BoardImpl;
import standin.Server;

/**
 * Each test gets a fresh stand-in server that loads the plugin as a host does (plugin.yml, Main, onEnable)
 * in a class loader of its own, so Main's static state starts anew, and an arena whose spots spec, 1 and 2
 * are set.
 */
abstract class ServerTest {
	static final String PREFIX = "§2MoleGame §8➜ ";
	static final Path LOCATIONS = Paths.get("plugins/MoulGame/locations.yml");
	Server server;

	@BeforeEach
	void start() throws Exception {
		Files.createDirectories(LOCATIONS.getParent());
		Files.write(LOCATIONS, ("spec: {world: world, x: 5.0, y: 80.0, z: 5.0, yaw: 0.0, pitch: 0.0}\n"
				+ "'1': {world: world, x: 1.0, y: 64.0, z: 1.0, yaw: 0.0, pitch: 0.0}\n"
				+ "'2': {world: world, x: 2.0, y: 64.0, z: 2.0, yaw: 0.0, pitch: 0.0}\n").getBytes(StandardCharsets.UTF_8));
		Server.load(Server.class.getProtectionDomain().getCodeSource().getLocation());
		server = Server.current;
	}

	@AfterEach
	void nothingThrew() {
		assertEquals(Collections.emptyList(), server.errors);
	}

	CraftPlayer op(String name) {
		server.ops.add(name);
		return server.join(name);
	}

	static void assertReceived(CraftPlayer player, String line) {
		assertTrue(player.received.contains(line), () -> player.getName() + " got " + player.received);
	}

	static String sidebar(CraftPlayer player) {
		return ((BoardImpl) player.scoreboard).sidebar().toString();
	}

	static String slot(CraftPlayer player, int slot) {
		return String.valueOf(player.inventory.items[slot]);
	}
}
