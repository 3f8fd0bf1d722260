/*
 * Empty common-side entry point that registers nothing and sets no state.
 */
package uk.co.pelnonia.heli_cam;

import net.fabricmc.api.ModInitializer;

public class HeliCam implements ModInitializer {
	@Override
	public void onInitialize() {

	}
}
