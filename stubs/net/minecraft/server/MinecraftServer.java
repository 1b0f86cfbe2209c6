// Stand-in for a Minecraft server with Fabric, played by a console: loads the mod as Fabric does,
// then takes players, damage, deaths and commands from standard input (see README) and prints
// what the server sends, keeping it in `sent`.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1282;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

public class MinecraftServer {
    public final List<String> sent = new ArrayList<>();
    private final class_3324 playerManager = new class_3324(this);
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public MinecraftServer() {
        // Registry access and environment are passed as null; Fabric API passes real objects for
        // both.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
    }

    public static void main(String[] args) throws Exception {
        loadMods();
        MinecraftServer server = new MinecraftServer();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            server.handle(line);
        }
    }

    // Creates each "main" entrypoint that fabric.mod.json names and calls onInitialize().
    public static void loadMods() throws Exception {
        // Only the main entrypoints run, each through its no-argument constructor; Fabric Loader
        // also runs environment-specific entrypoints and resolves dependencies first.
        try (Reader reader = new InputStreamReader(MinecraftServer.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            for (JsonElement entrypoint : JsonParser.parseReader(reader).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                ((ModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
            }
        }
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public void send(String message) {
        message = message.replaceAll("§.", "");
        sent.add(message);
        System.out.println(message);
    }

    public void handle(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "" -> { }
                case "join" -> {
                    UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + words[1]).getBytes(StandardCharsets.UTF_8));
                    playerManager.method_14571().add(new class_3222(this, new GameProfile(uuid, words[1]),
                            words.length > 2 && words[2].equals("op") ? 4 : 0));
                    playerManager.method_43514(class_2561.method_43470(words[1] + " joined the game"), false);
                }
                case "hit" -> ServerLivingEntityEvents.ALLOW_DAMAGE.invoker()
                        .allowDamage(player(words[2]), new class_1282(player(words[1])), 1.0F);
                case "kill" -> {
                    class_3222 victim = player(words[2]);
                    class_1282 source = new class_1282(player(words[1]));
                    if (ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(victim, source, Float.MAX_VALUE)) {
                        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(victim, source);
                    }
                }
                case "die" -> ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(player(words[1]), new class_1282(null));
                default -> {
                    // "/COMMAND", "NAME /COMMAND", "tab /PARTIAL" or "tab NAME /PARTIAL"
                    boolean tab = words[0].equals("tab");
                    String who = words[tab ? 1 : 0];
                    class_2168 source = new class_2168(this, who.startsWith("/") ? null : player(who));
                    String command = line.substring(line.indexOf('/') + 1);
                    if (tab) send("[tab] " + String.join(" ", dispatcher.complete(command, source)));
                    else dispatcher.execute(command, source);
                }
            }
        } catch (Exception e) {
            send("[error] " + e.getMessage());
        }
    }

    private class_3222 player(String name) {
        return playerManager.method_14571().stream().filter(p -> p.method_7334().getName().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException(name + " is not online"));
    }
}
