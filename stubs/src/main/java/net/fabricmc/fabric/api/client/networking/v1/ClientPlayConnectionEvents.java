// Stand-in for Fabric API's ClientPlayConnectionEvents.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

public interface ClientPlayConnectionEvents {
	Event<Join> JOIN = new Event<>(Join.class);
	Event<Disconnect> DISCONNECT = new Event<>(Disconnect.class);

	interface Join {
		/**
		 * Fabric API gives handler and sender concrete types.
		 */
		void onPlayReady(Object handler, Object sender, class_310 client);
	}

	interface Disconnect {
		void onPlayDisconnect(Object handler, class_310 client);
	}
}
