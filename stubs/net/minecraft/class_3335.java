// Plain stand-in for Minecraft's BannedPlayerList: each added entry is printed.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3335 {
    private final MinecraftServer server;

    public class_3335(MinecraftServer server) {
        this.server = server;
    }

    /**
     * Only prints; Minecraft stores the entry and saves the ban file.
     */
    public void method_14633(class_3336 entry) {
        server.send("[ban list] " + entry);
    }
}
