// Stand-in for Fabric API's WorldRenderEvents.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;

public interface WorldRenderEvents {
	Event<AfterEntities> AFTER_ENTITIES = new Event<>(AfterEntities.class);

	interface AfterEntities {
		/**
		 * Fabric API passes a WorldRenderContext.
		 */
		void afterEntities(Object context);
	}
}
