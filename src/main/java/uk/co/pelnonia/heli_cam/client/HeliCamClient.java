/*
 * Client-side free-flying camera driven by shared public static fields. Four chat commands toggle
 * piloting and three option flags, and connection, tick, HUD and render hooks read or reset those
 * fields. doHeliMovement and onMouseMove turn keys, mouse and thrust into ROTATION_VELOCITY and
 * player motion. The AFTER_ENTITIES render hook composes ROTATION_VELOCITY into ROTATION and damps
 * it, and modifyCamera copies ROTATION onto the camera. These static methods are entry points for
 * outside callers and rely on onInitializeClient having set the key bindings first.
 */
package uk.co.pelnonia.heli_cam.client;

import com.mojang.brigadier.Command;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_10185;
import net.minecraft.class_1297;
import net.minecraft.class_1313;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_312;
import net.minecraft.class_3675;
import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.lwjgl.glfw.GLFW;

import uk.co.pelnonia.heli_cam.mixin.CameraInvoker;

public class HeliCamClient implements ClientModInitializer {

	public static boolean PILOTING = false;
	public static boolean PLANE_MODE = false;
	public static boolean STABILISE = false;
	public static boolean UPRIGHT_ON_GROUND = true;

	/**
	 * THRUST is the target in [0,1] moved by input; LERPED_THRUST chases it, rising 0.05 but
	 * falling only 0.008 per call, so a drop from 1 to 0 takes 125 calls.
	 */
	public static float THRUST = 0;
	public static float LERPED_THRUST = 0;

	/**
	 * ROTATION is the camera orientation; ROTATION_VELOCITY is an incremental rotation multiplied
	 * into ROTATION once per rendered frame.
	 */
	public static Quaternionf ROTATION = new Quaternionf();
	public static Quaternionf ROTATION_VELOCITY = new Quaternionf();

	@Override
	public void onInitializeClient() {
		ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {

			dispatcher.register(
					ClientCommandManager.literal("heli_cam")
							.executes(
									context -> {
										// Every toggle, on or off, resets thrust and orientation,
										// so each session starts level and at rest.
										PILOTING = !PILOTING;

										THRUST = 0;
										LERPED_THRUST = 0;
										ROTATION = new Quaternionf();
										ROTATION_VELOCITY = new Quaternionf();

										if (PILOTING) {
											// The precondition is checked only when the player
											// field holds a class_746; otherwise piloting turns on
											// unchecked.
											if (class_310.method_1551().field_1724 instanceof class_746 clientPlayerEntity) {
												if (
														clientPlayerEntity.method_5854() != null
														||
														! clientPlayerEntity.method_7325()
												) {
													context.getSource().sendFeedback(
															class_2561.method_43470("[Heli Cam] Must be in spectator to use")
													);
													// Reverting the toggle leaves piloting off after a
													// refused attempt, and the early return skips the
													// Enabled message.
													PILOTING = false;
													return Command.SINGLE_SUCCESS;
												}
											}
										}

										if (PILOTING) {
											context.getSource().sendFeedback(
													class_2561.method_43470("[Heli Cam] Enabled")
											);
										} else {
											context.getSource().sendFeedback(
													class_2561.method_43470("[Heli Cam] Disabled")
											);
										}

										return Command.SINGLE_SUCCESS;
									}
							)
			);

			dispatcher.register(
					ClientCommandManager.literal("heli_cam_plane_toggle")
							.executes(
									context -> {
										PLANE_MODE = !PLANE_MODE;

										if (PLANE_MODE) {
											context.getSource().sendFeedback(
													class_2561.method_43470("[Heli Cam] Plane mode enabled")
											);
										} else {
											context.getSource().sendFeedback(
													class_2561.method_43470("[Heli Cam] Plane mode disabled")
											);
										}

										return Command.SINGLE_SUCCESS;
									}
							)
			);

			dispatcher.register(
					ClientCommandManager.literal("heli_cam_stabilise_toggle")
							.executes(
									context -> {
										STABILISE = !STABILISE;

										if (STABILISE) {
											context.getSource().sendFeedback(
													class_2561.method_43470("[Heli Cam] Stabilise mode enabled")
											);
										} else {
											context.getSource().sendFeedback(
													class_2561.method_43470("[Heli Cam] Stabilise mode disabled")
											);
										}

										return Command.SINGLE_SUCCESS;
									}
							)
			);

			dispatcher.register(
					ClientCommandManager.literal("heli_cam_upright_on_ground_toggle")
							.executes(
									context -> {
										UPRIGHT_ON_GROUND = !UPRIGHT_ON_GROUND;

										if (UPRIGHT_ON_GROUND) {
											context.getSource().sendFeedback(
													class_2561.method_43470("[Heli Cam] Upright on ground enabled")
											);
										} else {
											context.getSource().sendFeedback(
													class_2561.method_43470("[Heli Cam] Upright on ground disabled")
											);
										}

										return Command.SINGLE_SUCCESS;
									}
							)
			);
		});

		// Only PILOTING is reset on join and disconnect; the mode flags keep their values across
		// worlds.
		ClientPlayConnectionEvents.JOIN.register((clientPlayNetworkHandler, packetSender, minecraftClient) -> {
			PILOTING = false;
		});

		ClientPlayConnectionEvents.DISCONNECT.register((clientPlayNetworkHandler, minecraftClient) -> {
			PILOTING = false;
		});

		// Repeats the command's precondition every world tick, silently dropping piloting if it
		// stops holding mid-flight.
		ClientTickEvents.END_WORLD_TICK.register(clientWorld -> {
			if (class_310.method_1551().field_1724 instanceof class_746 clientPlayerEntity) {
				if (
						clientPlayerEntity.method_5854() != null
						||
						! clientPlayerEntity.method_7325()
				) {
					PILOTING = false;
				}
			}
		});

		HudRenderCallback.EVENT.register((drawContext, tickCounter) -> {
			if (!PILOTING) {
				return;
			}

			// Shows the target THRUST, not LERPED_THRUST, as a percentage: 0.35 prints "35.00%".
			drawContext.method_51439(
					class_310.method_1551().field_1772,
					class_2561.method_30163(
							"[Heli Cam] Thrust: "
							+ String.format("%.2f", THRUST * 100f)
							+ "%"
					),
					10,
					10,
					0xffffffff,
					true
			);

			if (class_310.method_1551().field_1724 instanceof class_746 clientPlayerEntity) {
				if (clientPlayerEntity.field_17892 instanceof class_638 clientWorld) {
					// The altitude line subtracts a value from the world from a component of the
					// player's position evaluated at the partial tick.
					drawContext.method_51439(
							class_310.method_1551().field_1772,
							class_2561.method_30163(
									"[Heli Cam] Altitude: "
									+ String.format(
											"%.2f",
											clientPlayerEntity.method_30950(tickCounter.method_60637(false)).method_10214() - clientWorld.method_8615()
									)
							),
							10,
							20,
							0xffffffff,
							true
					);
				}
			}
		});

		WorldRenderEvents.AFTER_ENTITIES.register((context) -> {
			// A fresh identity each frame, so slerp never mutates a shared target.
			final Quaternionf IDENTITY_QUATERNION = new Quaternionf().identity();

			if (PILOTING) {
				// Runs per rendered frame, so the spin rate follows frame rate; the 5% slerp
				// toward identity decays an impulse geometrically, roughly halving its angle in 14
				// frames (0.95^14 ≈ 0.49).
				ROTATION.mul(ROTATION_VELOCITY);
				ROTATION_VELOCITY.slerp(IDENTITY_QUATERNION, 0.05f);

				if (class_310.method_1551().field_1724 instanceof class_746 clientPlayerEntity) {
					// The target keeps only the yaw Euler angle, pulling pitch and roll toward
					// level by 5% per frame.
					if (clientPlayerEntity.field_36331 && UPRIGHT_ON_GROUND) {
						Quaternionf groundRot = new Quaternionf().identity();
						Vector3f euler = new Vector3f();
						ROTATION.getEulerAnglesYXZ(euler);
						groundRot.rotateY(euler.y);
						ROTATION.slerp(groundRot, 0.05f);
					}
				}

				// Keeps yaw and pitch so only roll is removed, at a gentler 1% per frame; when
				// both options apply, the upright step runs first.
				if (STABILISE) {
					Quaternionf groundRot = new Quaternionf().identity();
					Vector3f euler = new Vector3f();
					ROTATION.getEulerAnglesYXZ(euler);
					groundRot.rotateY(euler.y);
					groundRot.rotateX(euler.x);
					ROTATION.slerp(groundRot, 0.01f);
				}
			}
		});

		// Q and E defaults; doHeliMovement reads these for yaw, since the movement input record
		// has no yaw keys.
		rotateLeftKeyBinding = KeyBindingHelper.registerKeyBinding(new class_304(
				"key.heli_cam.rotate_left",
				class_3675.class_307.field_1668,
				GLFW.GLFW_KEY_Q,
				"category.heli_cam"
		));

		rotateRightKeyBinding = KeyBindingHelper.registerKeyBinding(new class_304(
				"key.heli_cam.rotate_right",
				class_3675.class_307.field_1668,
				GLFW.GLFW_KEY_E,
				"category.heli_cam"
		));
	}

	/**
	 * Overrides the camera orientation with ROTATION only while piloting; otherwise the camera is
	 * left as computed.
	 */
	public static void modifyCamera(class_4184 camera, CameraInvoker cameraInvoker, class_1297 focusedEntity, float tickDelta) {
		if (PILOTING) {
			setCameraRotation(camera);
		}
	}

	public static void setCameraRotation(class_4184 camera) {
		// set copies the components, so later changes to ROTATION don't alter the camera until the
		// next call.
		camera.field_21518.set(ROTATION);
	}

	/**
	 * Order per call: gravity, thrust update, thrust rotated into world space, speed-based lift,
	 * rotation input, airborne jitter, drag, then the move.
	 */
	public static void doHeliMovement(class_746 player) {
		// Read the input state before it is ticked
		class_10185 input = player.field_3913.field_54155;
		player.field_3913.method_3129();

		boolean yawLeft = rotateLeftKeyBinding.method_1434();
		boolean yawRight = rotateRightKeyBinding.method_1434();

		// Turn off no-clip
		player.field_5960 = false;

		// Add gravity, stronger the further the ground is below
		if (! player.method_37908().method_8320(player.method_24515().method_10069(0, -1, 0)).method_26215()) {
			// With a solid block directly below, the pull is 0.005; with none within five blocks
			// it is 0.05.
			player.method_5762(0, -0.005f, 0);
		} else if (! player.method_37908().method_8320(player.method_24515().method_10069(0, -2, 0)).method_26215()) {
			player.method_5762(0, -0.01f, 0);
		} else if (! player.method_37908().method_8320(player.method_24515().method_10069(0, -3, 0)).method_26215()) {
			player.method_5762(0, -0.02f, 0);
		} else if (! player.method_37908().method_8320(player.method_24515().method_10069(0, -4, 0)).method_26215()) {
			player.method_5762(0, -0.03f, 0);
		} else if (! player.method_37908().method_8320(player.method_24515().method_10069(0, -5, 0)).method_26215()) {
			player.method_5762(0, -0.04f, 0);
		} else {
			player.method_5762(0, -0.05f, 0);
		}

		if (input.comp_3163()) {
			// At 0.05 per call, holding the key takes 20 calls to go from 0 to full thrust.
			THRUST += 0.05f;
		}

		if (input.comp_3164()) {
			THRUST -= 0.05f;
		}

		if (LERPED_THRUST < THRUST) {
			LERPED_THRUST += 0.05f;
		}

		if (LERPED_THRUST > THRUST) {
			LERPED_THRUST -= 0.008f;
		}

		// Clamping comes after the chase step, so LERPED_THRUST is compared against an unclamped
		// THRUST such as 1.05 before both are clamped.
		THRUST = Math.clamp(THRUST, 0, 1);
		LERPED_THRUST = Math.clamp(LERPED_THRUST, 0, 1);

		// Helicopter thrust points along local up, at most 0.075; plane mode adds 0.2 along local
		// -z and raises the lift to 0.1.
		Vector3f thrustVector = new Vector3f(0, 0.075f * LERPED_THRUST, 0);

		if (PLANE_MODE) {
			thrustVector = new Vector3f(0, 0.1f * LERPED_THRUST, -0.2f * LERPED_THRUST);
		}

		// Rotating the local vector by ROTATION makes tilting the camera tilt the thrust, which is
		// what produces sideways travel.
		ROTATION.transform(thrustVector);

		player.method_5762(
				thrustVector.x, thrustVector.y, thrustVector.z
		);
		// The extra upward push is 0.002 times the value method_1033 gives for the current
		// velocity, so it grows with speed.
		player.method_5762(0, player.method_18798().method_1033() * 0.002f, 0);

		// Each held key adds 0.005 radians to ROTATION_VELOCITY per call; because that velocity
		// accumulates and is applied every frame, holding a key keeps speeding up the spin.
		if (input.comp_3159()) {
			ROTATION_VELOCITY.rotateX(-0.005f);
		}

		if (input.comp_3160()) {
			ROTATION_VELOCITY.rotateX(0.005f);
		}

		if (input.comp_3161()) {
			ROTATION_VELOCITY.rotateZ(0.005f);
		}

		if (input.comp_3162()) {
			ROTATION_VELOCITY.rotateZ(-0.005f);
		}

		if (yawLeft) {
			ROTATION_VELOCITY.rotateY(0.005f);
		}

		if (yawRight) {
			ROTATION_VELOCITY.rotateY(-0.005f);
		}

		if (!player.field_36331) {
			// Subtracting 0.5 centres each random draw on zero, giving small rotation and position
			// jitter while field_36331 is false.
			ROTATION_VELOCITY.rotateX((player.method_59922().method_43057() - 0.5f) * 0.0001f);
			ROTATION_VELOCITY.rotateY((player.method_59922().method_43057() - 0.5f) * 0.0001f);
			ROTATION_VELOCITY.rotateZ((player.method_59922().method_43057() - 0.5f) * 0.0001f);

			player.method_5762(
				(player.method_59922().method_43057() - 0.5f) * 0.01f,
				(player.method_59922().method_43057() - 0.5f) * 0.01f,
				(player.method_59922().method_43057() - 0.5f) * 0.01f
			);
		}

		// Drag scales velocity by 0.92 per call in plane mode and by 0.98 otherwise.
		player.method_18799(
				player.method_18798().method_1021(
						PLANE_MODE ? 0.92f: 0.98f
				)
		);
		player.method_5784(class_1313.field_6305, player.method_18798());

		{
			Vector3f rotEuler = new Vector3f();
			ROTATION.getEulerAnglesYXZ(rotEuler);

			// The entity's facing follows the camera: an Euler yaw of 0 gives 180 degrees, and
			// pitch is the negated x angle in degrees.
			player.method_36456((float) (180 - Math.toDegrees(rotEuler.y)));
			player.method_5847((float) (180 - Math.toDegrees(rotEuler.y)));
			player.method_36457((float) Math.toDegrees(-rotEuler.x));
		}
	}

	/**
	 * Assigned in onInitializeClient; doHeliMovement dereferences them, so it must not run before
	 * initialisation.
	 */
	private static class_304 rotateLeftKeyBinding;
	private static class_304 rotateRightKeyBinding;

	public static void onMouseMove(double timeDelta, class_312 mouse) {
		if (! PILOTING) {
			return;
		}

		// The raw deltas are used unless the field_1914 option is set, in which case both pass
		// through the smoothers with input and time doubled.
		double dX = mouse.field_1789;
		double dY = mouse.field_1787;

		if (mouse.field_1779.field_1690.field_1914) {
			float factor = 2;

			dX = mouse.field_1793
					.method_15429(
							mouse.field_1789 * factor,
							timeDelta * factor
					);

			dY = mouse.field_1782
					.method_15429(
							mouse.field_1787 * factor,
							timeDelta * factor
					);
		}

		// Plane mode rolls three times as much per horizontal mouse unit (0.00015 against
		// 0.00005); pitch and yaw scale the same in both modes.
		if (PLANE_MODE) {
			ROTATION_VELOCITY.rotateX((float) (dY * -0.0001f));
			ROTATION_VELOCITY.rotateZ((float) (dX * -0.00015f));
			ROTATION_VELOCITY.rotateY((float) (dX * -0.0001f));
		} else {
			ROTATION_VELOCITY.rotateX((float) (dY * -0.0001f));
			ROTATION_VELOCITY.rotateZ((float) (dX * -0.00005f));
			ROTATION_VELOCITY.rotateY((float) (dX * -0.0001f));
		}

	}
}
