// Stand-in for Minecraft's Vec3d.
package net.minecraft;

public record class_243(double x, double y, double z) {
	public double method_10214() {
		return y;
	}

	public double method_1033() {
		return Math.sqrt(x * x + y * y + z * z);
	}

	public class_243 method_1021(double factor) {
		return new class_243(x * factor, y * factor, z * factor);
	}

	/**
	 * Prints four decimals joined by commas, which the test splits on; Minecraft prints the vector
	 * in parentheses.
	 */
	public String toString() {
		return String.format(java.util.Locale.ROOT, "%.4f,%.4f,%.4f", x, y, z);
	}
}
