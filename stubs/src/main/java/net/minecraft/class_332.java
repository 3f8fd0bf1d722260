// Stand-in for Minecraft's DrawContext.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
	public final List<String> lines = new ArrayList<>();

	/**
	 * Records only the text; position, colour and shadow are ignored.
	 */
	public void method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
		lines.add(text.string());
	}
}
