// Stand-in for Minecraft's ClientPlayerEntity.
package net.minecraft;

public class class_746 extends class_1297 {
	public final class_744 field_3913 = new class_744();
	public final class_638 field_17892 = world;
	public String gameMode = "survival";
	private final class_1656 abilities = new class_1656();

	public boolean method_7325() {
		return gameMode.equals("spectator");
	}

	public class_1656 method_31549() {
		return abilities;
	}

	/**
	 * Only refreshes input and moves by the velocity, with no gravity or friction.
	 */
	public void method_6007() {
		field_3913.method_3129();
		method_5784(class_1313.field_6305, method_18798());
	}
}
