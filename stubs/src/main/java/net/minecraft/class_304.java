// Stand-in for Minecraft's KeyBinding.
package net.minecraft;

public record class_304(String translationKey, class_3675.class_307 type, int code, String category) {
	/**
	 * Pressed means the code's lowercased letter is in the held set, not a tracked key event.
	 */
	public boolean method_1434() {
		return class_310.method_1551().field_1724.field_3913.held.contains(Character.toString(Character.toLowerCase(code)));
	}
}
