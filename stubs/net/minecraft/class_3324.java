// Plain stand-in for Minecraft's PlayerManager: online players, their lookup, the ban list and broadcasts.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();
    private final class_3335 banList;

    public class_3324(MinecraftServer server) {
        this.server = server;
        this.banList = new class_3335(server);
    }

    public List<class_3222> method_14571() {
        return players;
    }

    public class_3222 method_14602(UUID uuid) {
        return players.stream().filter(p -> p.method_5667().equals(uuid)).findFirst().orElse(null);
    }

    public class_3335 method_14563() {
        return banList;
    }

    /**
     * Ignores overlay and reaches no player; Minecraft sends it to every online player.
     */
    public void method_43514(class_2561 message, boolean overlay) {
        server.send("[broadcast] " + message.getString());
    }
}
