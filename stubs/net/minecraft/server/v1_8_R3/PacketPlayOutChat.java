// Stand-in for the Minecraft 1.8.8 server API.
package net.minecraft.server.v1_8_R3;

/** A text for the chat, or for the action bar when its type is 2. */
public class PacketPlayOutChat implements Packet {
	final IChatBaseComponent component;
	final byte type;

	public PacketPlayOutChat(IChatBaseComponent component, byte type) {
		this.component = component;
		this.type = type;
	}
}
