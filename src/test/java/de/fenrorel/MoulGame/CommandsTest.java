/*
 * Tests the plugin's chat commands on a fresh server. /setloc saves an operator's position under a
 * spot name in locations.yml, and the test reads that file back in two ways: as YAML, and through
 * the plugin's own LocationStore.loadLocation. /dirt strips only dirt from the sender's inventory.
 */
package de.fenrorel.MoulGame;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Method;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

class CommandsTest extends ServerTest {
	@Test
	void setlocStoresSpotsForOperators() throws Exception {
		CraftPlayer alex = op("alex");
		alex.teleport(new Location(server.world, 10, 70, -3));
		// The angles are set on the Location object that alex now holds, because teleport on the
		// test server keeps the given object; the saved spot must carry both angles.
		alex.location.setYaw(90);
		alex.location.setPitch(15);
		server.chat(alex, "/setloc spec");
		// This second spot gets no angles, so its yaw and pitch read 0.0 when loaded back.
		alex.teleport(new Location(server.world, -4.5, 65, 8));
		server.chat(alex, "/setloc 1");
		assertReceived(alex, "chat: " + PREFIX + "§7Du hast die Location für §6SPEC §7gesetzt!");
		assertReceived(alex, "chat: " + PREFIX + "§7Du hast die Location für §6SPIELER [1] §7gesetzt!");

		FileConfiguration file = YamlConfiguration.loadConfiguration(LOCATIONS.toFile());
		assertEquals("world 10.0 70.0 -3.0 90.0 15.0", file.getString("spec.world") + " " + file.getDouble("spec.x") + " "
				+ file.getDouble("spec.y") + " " + file.getDouble("spec.z") + " " + file.getDouble("spec.yaw") + " " + file.getDouble("spec.pitch"));
		// LocationStore is reached by reflection through the plugin's class loader; loadLocation
		// is static, hence the null target in invoke.
		Method load = server.plugin.getClass().getClassLoader().loadClass("de.fenrorel.MoulGame.LocationStore").getMethod("loadLocation", String.class);
		assertEquals("world 10.0 70.0 -3.0 90.0 15.0", load.invoke(null, "spec").toString());
		assertEquals("world -4.5 65.0 8.0 0.0 0.0", load.invoke(null, "1").toString());

		// With no argument the plugin answers with the valid spot names, 1 to 8 and SPEC.
		server.chat(alex, "/setloc");
		assertReceived(alex, "chat: " + PREFIX + "§cSyntax: §b1§8, §b2§8, §b3§8, §b4§8, §b5§8, §b6§8, §b7§8, §b8§8, §bSPEC§c.");
		CraftPlayer bob = server.join("bob");
		// bob is not in the ops list, so hasPermission refuses him.
		server.chat(bob, "/setloc 2");
		assertReceived(bob, "chat: " + PREFIX + "§cDafür hast du keine Rechte.");
	}

	@Test
	void dirtTakesOnlyTheDirt() {
		CraftPlayer alex = server.join("alex");
		server.dispatch(server.console, "give alex dirt 64");
		// The torches land between the dirt stacks, and the expected inventory still shows them in
		// slot 1, so /dirt empties the dirt slots without shifting other items.
		server.dispatch(server.console, "give alex torch 3");
		server.dispatch(server.console, "give alex dirt 5");
		server.chat(alex, "/dirt");
		assertEquals("container.inventory\n  1: TORCH x3", alex.inventory.toString());
		assertReceived(alex, "chat: " + PREFIX + "§7Deine §8Erde §7wurde §cgelöscht.");
	}
}
