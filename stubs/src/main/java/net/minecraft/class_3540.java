// Stand-in for Minecraft's SmoothUtil.
package net.minecraft;

public class class_3540 {
	private double value;

	public double method_15429(double original, double smoother) {
		return value += (original - value) * Math.min(smoother, 1);
	}
}
