// Stand-in for Minecraft's Input: the keys held.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_744 {
	public class_10185 field_54155 = new class_10185(false, false, false, false, false, false);
	public final Set<String> held = new HashSet<>();

	/**
	 * Reads the typed held names instead of key bindings.
	 */
	public void method_3129() {
		field_54155 = new class_10185(held.contains("forward"), held.contains("back"), held.contains("left"),
				held.contains("right"), held.contains("jump"), held.contains("sneak"));
	}
}
