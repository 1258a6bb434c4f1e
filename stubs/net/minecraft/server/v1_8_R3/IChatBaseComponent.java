// Stand-in for the Minecraft 1.8.8 server API.
package net.minecraft.server.v1_8_R3;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public interface IChatBaseComponent {
	class ChatSerializer {
		/** Reads a JSON text component; the component shows as its text. */
		public static IChatBaseComponent a(String json) {
			String text = new Gson().fromJson(json, JsonObject.class).get("text").getAsString();
			return new IChatBaseComponent() {
				@Override
				public String toString() {
					return text;
				}
			};
		}
	}
}
