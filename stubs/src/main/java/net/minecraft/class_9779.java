// Stand-in for Minecraft's RenderTickCounter: frames fall at the end of a tick.
package net.minecraft;

public class class_9779 {
	public float method_60637(boolean ignoreFreeze) {
		return 1;
	}
}
