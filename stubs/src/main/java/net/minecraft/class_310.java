// Stand-in for Minecraft's MinecraftClient, driven by lines from standard input.
package net.minecraft;

import java.io.InputStreamReader;
import java.util.*;

import com.google.gson.Gson;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;

public class class_310 {
	private static class_310 instance;

	public final class_746 field_1724 = new class_746();
	public final class_327 field_1772 = new class_327();
	public final class_315 field_1690 = new class_315();
	private final class_312 mouse = new class_312(this);
	private final class_4184 camera = new class_4184();
	private final CommandDispatcher<FabricClientCommandSource> commands = new CommandDispatcher<>();
	private class_332 hud = new class_332();

	public static class_310 method_1551() {
		return instance;
	}

	/**
	 * Builds the one client, fires command registration and a join, then runs each stdin line as a
	 * command until input ends; Minecraft runs a render loop instead.
	 */
	public static void run() throws Exception {
		class_310 client = instance = new class_310();
		ClientCommandRegistrationCallback.EVENT.invoker().register(client.commands, null);
		ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(null, null, client);
		for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
			client.type(in.nextLine().trim().split(" +"));
		}
	}

	/**
	 * A bare tick runs one tick, and each tick command prints one status line and the HUD lines at
	 * its end; any other word is looked up as a slash command, with no Brigadier parsing.
	 */
	private void type(String[] words) throws Exception {
		class_746 player = field_1724;
		List<String> args = List.of(words).subList(1, words.length);
		switch (words[0]) {
			case "gamemode" -> {
				player.gameMode = words[1];
				player.method_31549().field_7478 = player.method_31549().field_7480 = !words[1].equals("survival");
			}
			case "ride" -> player.vehicle = new class_1297();
			case "dismount" -> player.vehicle = null;
			case "join" -> ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(null, null, this);
			case "disconnect" -> ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, this);
			case "hold" -> player.field_3913.held.addAll(args);
			case "release" -> player.field_3913.held.removeAll(args);
			case "mouse" -> {
				mouse.field_1789 += Double.parseDouble(words[1]);
				mouse.field_1787 += Double.parseDouble(words[2]);
			}
			case "smooth" -> field_1690.field_1914 = words[1].equals("on");
			case "tp" -> player.pos = new class_243(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
			case "keys" -> {
				for (class_304 binding : KeyBindingHelper.BINDINGS) {
					System.out.println(translate(binding.category()) + ": " + translate(binding.translationKey()) + " (" + (char) binding.code() + ")");
				}
			}
			case "tick" -> {
				for (int i = args.isEmpty() ? 1 : Integer.parseInt(words[1]); i > 0; i--) {
					tick();
				}
				var rotation = camera.field_21518;
				System.out.println(String.format(Locale.ROOT, "pos=%s velocity=%s yaw=%.2f pitch=%.2f ground=%b camera=%s rotation=%.4f,%.4f,%.4f,%.4f",
						player.pos, player.velocity, player.yaw, player.pitch, player.field_36331, camera.pos, rotation.x, rotation.y, rotation.z, rotation.w));
				hud.lines.forEach(line -> System.out.println("[hud] " + line));
			}
			default -> {
				var command = words[0].startsWith("/") ? commands.get(words[0].substring(1)) : null;
				if (command == null) {
					System.out.println("[chat] Unknown command");
				} else {
					command.run(new CommandContext<>(new FabricClientCommandSource()));
				}
			}
		}
	}

	private void tick() {
		class_746 player = field_1724;
		player.field_5960 = player.method_7325();
		player.method_6007();
		ClientTickEvents.END_WORLD_TICK.invoker().onEndTick(player.field_17892);
		// One mouse update and one camera update per tick, with tickDelta 1, where Minecraft does
		// both every frame.
		mouse.method_1606(0.05);
		camera.method_19321(player.field_17892, player, false, false, 1);
		WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(null);
		hud = new class_332();
		HudRenderCallback.EVENT.invoker().onHudRender(hud, new class_9779());
	}

	private String translate(String key) throws Exception {
		var lang = getClass().getResourceAsStream("/assets/" + key.split("\\.")[1] + "/lang/en_us.json");
		return lang == null ? key : (String) new Gson().fromJson(new InputStreamReader(lang), Map.class).getOrDefault(key, key);
	}
}
