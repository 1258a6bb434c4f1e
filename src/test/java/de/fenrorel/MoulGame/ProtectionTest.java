/*
 * Tests the protection listeners. In adventure mode, inventory clicks, item drops and damage are
 * cancelled; in survival they go through; hunger changes are cancelled in both modes. Placed TNT
 * turns into primed TNT at that block. Breaking or placing dirt or torches goes through even when
 * the event comes in cancelled, while other blocks stay refused.
 */
package de.fenrorel.MoulGame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.Function;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.junit.jupiter.api.Test;

class ProtectionTest extends ServerTest {
	@Test
	void adventureModeIsProtectedAndHungerNeverChanges() {
		CraftPlayer alex = server.join("alex");
		// click and allowed are true when the event is left uncancelled after the plugin's
		// listeners have run.
		assertFalse(server.click(alex, 0));
		assertFalse(server.allowed(new PlayerDropItemEvent(alex)));
		assertFalse(server.allowed(new EntityDamageEvent(alex)));
		assertFalse(server.allowed(new FoodLevelChangeEvent()));
		alex.setGameMode(GameMode.SURVIVAL);
		assertTrue(server.click(alex, 0));
		assertTrue(server.allowed(new PlayerDropItemEvent(alex)));
		assertTrue(server.allowed(new EntityDamageEvent(alex)));
		// The hunger event stays refused in survival as well.
		assertFalse(server.allowed(new FoodLevelChangeEvent()));
	}

	@Test
	void placedTntIsPrimed() {
		// The block is left as air, and a PRIMED_TNT entity spawns at its corner, 3 64 4.
		assertTrue(server.place(Material.TNT, 3, 64, 4));
		assertEquals(Material.AIR, server.world.blockAt(3, 64, 4).getType());
		assertEquals("[PRIMED_TNT at world 3.0 64.0 4.0 0.0 0.0]", server.world.entities.toString());
	}

	@Test
	void refusedBreaksOfDirtAndTorchesGoThrough() {
		assertTrue(goesThroughRefused(BlockBreakEvent::new, Material.DIRT));
		assertTrue(goesThroughRefused(BlockBreakEvent::new, Material.TORCH));
		// Any other material, here SKULL_ITEM, keeps the refusal.
		assertFalse(goesThroughRefused(BlockBreakEvent::new, Material.SKULL_ITEM));
	}

	@Test
	void refusedPlacingOfDirtAndTorchesGoesThrough() {
		assertTrue(goesThroughRefused(BlockPlaceEvent::new, Material.DIRT));
		assertTrue(goesThroughRefused(BlockPlaceEvent::new, Material.TORCH));
		assertFalse(goesThroughRefused(BlockPlaceEvent::new, Material.SKULL_ITEM));
	}

	/** An event of that block that comes in cancelled, as where the server refuses building. */
	<E extends Event & Cancellable> boolean goesThroughRefused(Function<Block, E> event, Material type) {
		// Each call reuses the block at 0 70 0 and only changes its type.
		Block block = server.world.blockAt(0, 70, 0);
		block.setType(type);
		E refused = event.apply(block);
		// Cancelling before dispatch makes a listener's result visible: true means it lifted the
		// refusal.
		refused.setCancelled(true);
		return server.allowed(refused);
	}
}
