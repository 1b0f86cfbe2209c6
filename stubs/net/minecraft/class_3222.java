// Plain stand-in for Minecraft's ServerPlayerEntity: name, UUID, permission level and messages.
package net.minecraft;

import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1309 {
    public final class_3244 field_13987 = new class_3244(this);
    /**
     * Fixed at construction here; in Minecraft a player's level follows the server's operator
     * list.
     */
    public final int permissionLevel;
    private final MinecraftServer server;
    private final GameProfile profile;

    public class_3222(MinecraftServer server, GameProfile profile, int permissionLevel) {
        this.server = server;
        this.profile = profile;
        this.permissionLevel = permissionLevel;
    }

    public MinecraftServer method_5682() {
        return server;
    }

    public GameProfile method_7334() {
        return profile;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(profile.getName());
    }

    public UUID method_5667() {
        return profile.getId();
    }

    public void method_43496(class_2561 message) {
        server.send("[to " + profile.getName() + "] " + message.getString());
    }
}
