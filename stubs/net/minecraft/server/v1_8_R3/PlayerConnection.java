// Stand-in for the Minecraft 1.8.8 server API.
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;

/** Hands the packets sent to a player on to him. */
public class PlayerConnection {
	private final CraftPlayer player;

	public PlayerConnection(CraftPlayer player) {
		this.player = player;
	}

	public void sendPacket(Packet packet) {
		PacketPlayOutChat chat = (PacketPlayOutChat) packet;
		player.receive(chat.type == 2 ? "bar" : "chat", chat.component.toString());
	}
}
