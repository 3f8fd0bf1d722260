// Stand-in for Minecraft's Mouse.
package net.minecraft;

public class class_312 {
	public final class_310 field_1779;
	public double field_1789, field_1787;
	public final class_3540 field_1793 = new class_3540(), field_1782 = new class_3540();

	public class_312(class_310 client) {
		field_1779 = client;
	}

	/**
	 * Only clears the deltas; Minecraft's update also turns the player.
	 */
	public void method_1606(double timeDelta) {
		field_1789 = field_1787 = 0;
	}
}
