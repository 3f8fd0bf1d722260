/*
 * Tests the mod end to end: run feeds a script of typed lines to Launcher.main and captures
 * everything printed, and at, before and camera read numbers back out of the last status line or
 * the one before it. Each launch builds a new class loader, so the mod's classes, and any static
 * state in them, start over for every run. Several tests compare two runs that differ in only one
 * toggle or input.
 */
package uk.co.pelnonia.heli_cam;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import host.Launcher;

// Runs the host as the README does, on typed lines
class HeliCamTest {
	/**
	 * PILOT switches to spectator and enables the camera; AIR first teleports to y 300, far above
	 * the ground at y 64.
	 */
	static final String PILOT = "gamemode spectator\n/heli_cam\n", AIR = "tp 0 300 0\n" + PILOT;

	static String run(String lines) {
		var out = new ByteArrayOutputStream();
		var stdout = System.out;
		// The client reads lines from this stream until it runs out, and that ends the launch.
		System.setIn(new ByteArrayInputStream(lines.getBytes()));
		System.setOut(new PrintStream(out));
		try {
			// Launcher.main never reads its arguments, so null is enough.
			Launcher.main(null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			// Restored in finally so that a launch that throws does not leave later output
			// captured.
			System.setOut(stdout);
		}
		return out.toString();
	}

	// The n-th number after key= in the last status line
	static double at(String out, String key, int n) {
		// Example: if the tail is "velocity=0.0000,-0.5000,-0.6000 yaw=..." then at(out,
		// "velocity", 2) skips past "velocity=", splits on commas, spaces and newlines, and parses
		// the third piece, giving -0.6.
		return Double.parseDouble(out.substring(out.lastIndexOf(key + "=") + key.length() + 1).split("[, \n]")[n]);
	}

	static String before(String out) {
		// Drops the last status line, so at(before(out), ...) reads the status printed by the
		// previous tick command.
		return out.substring(0, out.lastIndexOf("pos="));
	}

	// Where the camera turns -Z (ahead) or +X (right)
	static Vector3f camera(String out, float x, float z) {
		// Rebuilds the quaternion from the x, y, z, w values in the order they are printed.
		return new Quaternionf(at(out, "rotation", 0), at(out, "rotation", 1), at(out, "rotation", 2), at(out, "rotation", 3))
				.transform(new Vector3f(x, 0, z));
	}

	@Test
	void loads() {
		// Toggles work even outside spectator, and a name with no underscore was never registered,
		// so it gets Unknown command.
		assertEquals("[chat] [Heli Cam] Plane mode enabled\n[chat] Unknown command\n", run("/heli_cam_plane_toggle\n/helicam"));
	}

	@Test
	void togglesInSpectatorOnly() {
		String out = run(PILOT + "hold jump\ntick 9\n/heli_cam\n/heli_cam\ntick");
		assertTrue(out.contains("Disabled\n[chat] [Heli Cam] Enabled") && out.contains("Thrust: 5.00%"));
		// Enabling must be refused both outside spectator and while riding, and then no HUD line
		// may appear.
		for (String setup : new String[] {"", "gamemode spectator\nride\n"}) {
			out = run(setup + "/heli_cam\ntick");
			assertTrue(out.contains("Must be in spectator to use") && !out.contains("[hud]"));
		}
	}

	@Test
	void planePushesAlongTheNoseWithMoreDrag() {
		String out = run(PILOT + "/heli_cam_plane_toggle\nhold jump\ntick 30");
		// Velocity index 2 is z, and negative z is ahead at the starting yaw of 180.
		assertTrue(out.contains("Plane mode enabled") && at(out, "velocity", 2) < -0.5);
		// High up with no thrust, the default mode falls faster than 1.5 per tick after 99 ticks,
		// while plane mode stays above -0.6.
		assertTrue(at(run(AIR + "tick 99"), "velocity", 1) < -1.5 && at(run("/heli_cam_plane_toggle\n" + AIR + "tick 99"), "velocity", 1) > -0.6);
	}

	@Test
	void stabiliseRemovesRoll() {
		String roll = AIR + "hold left\ntick 5\nrelease left\ntick 40", out = run("/heli_cam_stabilise_toggle\n" + roll);
		// Roll shows as how far the camera's right vector points up or down; stabilised, it must
		// be under 80% of the unstabilised value.
		assertTrue(out.contains("Stabilise mode enabled") && Math.abs(camera(out, 1, 0).y) < Math.abs(camera(run(roll), 1, 0).y) * 0.8);
	}

	@Test
	void uprightOnGround() {
		String pitch = PILOT + "hold forward\ntick 9\nrelease forward\ntick 99", out = run("/heli_cam_upright_on_ground_toggle\n" + pitch);
		// In the default run, pitch after forward input settles below 3; after the toggle reports
		// the option disabled, pitch stays above 10.
		assertTrue(out.contains("Upright on ground disabled") && at(out, "pitch", 0) > 10 && at(run(pitch), "pitch", 0) < 3);
	}

	@Test
	void stops() {
		for (String stop : new String[] {"gamemode survival", "ride", "disconnect", "join"}) {
			// The stop name doubles as the failure message.
			assertFalse(run(PILOT + stop + "\ntick").contains("[hud]"), stop);
		}
	}

	@Test
	void fliesWithThrustFromIdleToFullAndGravityByGround() {
		String out = run(PILOT + "hold jump\ntick 40");
		// Pos index 1 is height: 40 ticks of jump must climb from 64 to above 70.
		assertTrue(at(out, "pos", 1) > 70 && out.contains("Thrust: 100.00%") && run(PILOT + "hold sneak\ntick").contains("Thrust: 0.00%"));
		// After one tick, vertical velocity at y 66 must be at least 0.02 higher than at y 300.
		assertTrue(at(run("tp 0 66 0\n" + PILOT + "tick"), "velocity", 1) > at(run(AIR + "tick"), "velocity", 1) + 0.02);
	}

	@Test
	void mouseTurnsThroughSmoothers() {
		String turn = PILOT + "mouse 300 0\ntick 5";
		// "smooth on" sets the game's smooth-camera option; both runs turn right of 180, but the
		// smoothed one turns over a degree less.
		double raw = at(run(turn), "yaw", 0), smooth = at(run("smooth on\n" + turn), "yaw", 0);
		assertTrue(raw > smooth + 1 && smooth > 181);
	}

	@Test
	void spinCoastsToAStop() {
		String out = run(PILOT + "mouse 300 0\ntick 200\ntick 10");
		// The yaw read before the last 10 ticks must already be past 200, and those 10 ticks may
		// move it by at most 0.02.
		assertTrue(at(before(out), "yaw", 0) > 200);
		assertEquals(at(before(out), "yaw", 0), at(out, "yaw", 0), 0.02);
	}

	@Test
	void cameraTakesAttitudeWithRoll() {
		String out = run(AIR + "hold left forward\ntick 9\n/heli_cam\ntick");
		// Rolling tilts the right vector; after the toggle and one more tick, the forward
		// direction must move less than 0.01.
		assertTrue(Math.abs(camera(before(out), 1, 0).y) > 0.05 && camera(before(out), 0, -1).distance(camera(out, 0, -1)) < 0.01);
	}

	@Test
	void hud() {
		assertTrue(run(PILOT + "tick").contains("Thrust: 0.00%\n[hud] [Heli Cam] Altitude: 1.00\n"));
	}

	@Test
	void keyBindings() {
		String out = run("keys\n" + PILOT + "hold q\ntick 20");
		// keys prints category and name from the mod's lang file with each key letter; holding q
		// for 20 ticks must bring yaw from 180 to below 170.
		assertTrue(out.contains("Heli Cam: Rotate Left (Q)\nHeli Cam: Rotate Right (E)\n") && at(out, "yaw", 0) < 170);
	}
}
