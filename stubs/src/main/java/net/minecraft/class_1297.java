// Stand-in for Minecraft's Entity, over ground at y=64.
package net.minecraft;

public class class_1297 {
	public boolean field_5960, field_36331;
	public class_243 pos = new class_243(0.5, 64, 0.5), velocity = new class_243(0, 0, 0);
	public float yaw, pitch;
	public class_1297 vehicle;
	final class_638 world = new class_638();
	private final class_5819 random = new class_5819();

	public class_1297 method_5854() {
		return vehicle;
	}

	public class_638 method_37908() {
		return world;
	}

	public class_2338 method_24515() {
		return new class_2338((int) Math.floor(pos.x()), (int) Math.floor(pos.y()), (int) Math.floor(pos.z()));
	}

	public void method_5762(double x, double y, double z) {
		velocity = new class_243(velocity.x() + x, velocity.y() + y, velocity.z() + z);
	}

	public class_243 method_18798() {
		return velocity;
	}

	public void method_18799(class_243 velocity) {
		this.velocity = velocity;
	}

	/**
	 * Only a floor at y 64 stops movement, and field_5960 skips even that; Minecraft collides with
	 * real blocks.
	 */
	public void method_5784(class_1313 type, class_243 delta) {
		double y = pos.y() + delta.y();
		field_36331 = !field_5960 && y <= 64;
		if (field_36331) {
			y = 64;
			velocity = new class_243(velocity.x(), 0, velocity.z());
		}
		pos = new class_243(pos.x() + delta.x(), y, pos.z() + delta.z());
	}

	public void method_36456(float yaw) {
		this.yaw = yaw;
	}

	public void method_5847(float headYaw) {
	}

	public void method_36457(float pitch) {
		this.pitch = pitch;
	}

	public class_5819 method_59922() {
		return random;
	}

	/**
	 * tickDelta is ignored; Minecraft interpolates from the previous position.
	 */
	public class_243 method_30950(float tickDelta) {
		return pos;
	}
}
