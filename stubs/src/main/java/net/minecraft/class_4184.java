// Stand-in for Minecraft's Camera (yaw 180 looks along -Z).
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_4184 {
	public final Quaternionf field_21518 = new Quaternionf();
	public class_243 pos;

	public void method_19321(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta) {
		method_19325(focusedEntity.yaw, focusedEntity.pitch);
		class_243 eyes = focusedEntity.method_30950(tickDelta);
		method_19327(eyes.x(), eyes.y() + 1.62, eyes.z());
	}

	protected void method_19325(float yaw, float pitch) {
		field_21518.rotationYXZ((float) (Math.PI - Math.toRadians(yaw)), (float) -Math.toRadians(pitch), 0);
	}

	protected void method_19324(float x, float y, float z) {
		Vector3f offset = field_21518.transform(new Vector3f(x, y, z));
		method_19327(pos.x() + offset.x, pos.y() + offset.y, pos.z() + offset.z);
	}

	protected void method_19327(double x, double y, double z) {
		pos = new class_243(x, y, z);
	}

	/**
	 * Returns the distance unchanged; Minecraft shortens it when blocks are in the way.
	 */
	protected float method_19318(float desiredCameraDistance) {
		return desiredCameraDistance;
	}
}
