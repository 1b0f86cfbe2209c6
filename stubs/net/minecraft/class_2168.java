// Plain stand-in for Minecraft's ServerCommandSource: the console (level 4) or a player (their level).
package net.minecraft;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;

    public class_2168(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    public boolean method_9259(int level) {
        return (player == null ? 4 : player.permissionLevel) >= level;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public class_3222 method_44023() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /**
     * broadcastToOps is ignored here; in Minecraft, true also relays the feedback to online
     * operators.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        if (player != null) player.method_43496(feedback.get());
        else server.send("[console] " + feedback.get().getString());
    }
}
