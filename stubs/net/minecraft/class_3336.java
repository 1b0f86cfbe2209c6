// Plain stand-in for Minecraft's BannedPlayerEntry.
package net.minecraft;

import java.util.Date;

import com.mojang.authlib.GameProfile;

public record class_3336(GameProfile profile, Date created, String source, Date expiry, String reason) {
    @Override
    public String toString() {
        return profile.getName() + " (" + profile.getId() + ") by " + source + ", expires "
                + (expiry == null ? "never" : expiry) + ": " + reason;
    }
}
