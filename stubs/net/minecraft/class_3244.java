// Plain stand-in for Minecraft's ServerPlayNetworkHandler: disconnecting takes the player offline.
package net.minecraft;

public class class_3244 {
    private final class_3222 player;

    public class_3244(class_3222 player) {
        this.player = player;
    }

    public void method_52396(class_2561 reason) {
        player.method_5682().method_3760().method_14571().remove(player);
        player.method_5682().send("[disconnect " + player.method_7334().getName() + "] " + reason.getString());
    }
}
