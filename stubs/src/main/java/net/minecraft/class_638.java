// Stand-in for Minecraft's ClientWorld: solid below y=64, sea level 63.
package net.minecraft;

public class class_638 implements class_1922 {
	public class_2680 method_8320(class_2338 pos) {
		return new class_2680(pos.y() >= 64);
	}

	public int method_8615() {
		return 63;
	}
}
