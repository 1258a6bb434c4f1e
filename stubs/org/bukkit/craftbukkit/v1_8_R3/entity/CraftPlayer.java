// Stand-in for the Minecraft 1.8.8 server API.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.Scoreboard;

import standin.InventoryImpl;
import standin.Server;

/** The server's player: he keeps what he receives, in order, as "kind: text". */
public class CraftPlayer implements Player {
	public final List<String> received = new ArrayList<>();
	public final InventoryImpl inventory = new InventoryImpl(36, "container.inventory");
	public Location location;
	public GameMode gameMode = GameMode.SURVIVAL;
	public Scoreboard scoreboard;
	public Inventory open;
	public Player killer;
	public boolean allowFlight, flying;
	/** The hotbar slot in hand. */
	public int held;
	private final String name;
	private final EntityPlayer handle = new EntityPlayer();

	public CraftPlayer(String name, Location location) {
		this.name = name;
		this.location = location;
		handle.playerConnection = new PlayerConnection(this);
	}

	/** Keeps what he receives and, in the start, prints it. */
	public void receive(String kind, String text) {
		received.add(kind + ": " + text);
		Server.print(name, kind + ": " + text);
	}

	public EntityPlayer getHandle() { return handle; }
	@Override public String getName() { return name; }
	@Override public Location getLocation() { return location; }
	@Override public PlayerInventory getInventory() { return inventory; }
	@Override public GameMode getGameMode() { return gameMode; }
	@Override public void setGameMode(GameMode mode) { gameMode = mode; }
	/**
	 * Everyone sees everyone here, unlike CraftBukkit, where hidePlayer makes canSee false.
	 */
	@Override public boolean canSee(Player player) { return true; }
	@Override public void setScoreboard(Scoreboard scoreboard) { this.scoreboard = scoreboard; }
	@Override public void setAllowFlight(boolean flight) { allowFlight = flight; }
	@Override public void setFlying(boolean value) { flying = value; }
	@Override public Player getKiller() { return killer; }
	@Override public Player getPlayer() { return this; }

	@Override
	public boolean teleport(Location location) {
		// Keeps the given object itself, so later edits to it move the player; CraftBukkit copies
		// the coordinates and returns a fresh Location from each getLocation.
		this.location = location;
		return true;
	}

	@Override
	public ItemStack getItemInHand() {
		ItemStack item = inventory.items[held];
		return item != null ? item : new ItemStack(Material.AIR);
	}

	@Override
	public InventoryView openInventory(Inventory inventory) {
		open = inventory;
		return new InventoryView() {};
	}

	/** An operator has every permission, anyone else none. */
	@Override
	public boolean hasPermission(String permission) {
		return Server.current.ops.contains(name);
	}

	@Override public void sendMessage(String message) { receive("chat", message); }
	@Override public void sendTitle(String title, String subtitle) { receive("title", title + " " + subtitle); }
	@Override public void playSound(Location location, Sound sound, float volume, float pitch) { receive("sound", sound.name()); }
}
