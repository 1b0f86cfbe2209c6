/*
 * Bans a player by building a class_3336 entry with the value from method_7334, the current date,
 * the source "DeathsAccountedFor", an optional expiry and the reason. It adds that entry through
 * the server's method_3760().method_14563(), sends the reason to the player via field_13987, and
 * broadcasts a notice to the server. A null expiry is used for permanent bans.
 */
package net.melrenex.deathsaccountedfor.util;

import java.util.Date;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3336;
import net.minecraft.server.MinecraftServer;

public class BanManager {

    public static void banPlayer(class_3222 player, String reason) {
        MinecraftServer server = player.method_5682();
        // When there is no server, nothing is banned or broadcast, and the method returns
        // silently.
        if (server == null) return;

        class_3336 entry = new class_3336(
                player.method_7334(),
                new Date(), // created
                "DeathsAccountedFor",
                null,       // no expiry (permanent)
                reason
        );

        server.method_3760().method_14563().method_14633(entry);
        player.field_13987.method_52396(class_2561.method_43470("§c[DAF] " + reason));

        broadcast(server, "§c[DAF] " + player.method_5477().getString() + " was permanently banned: " + reason);
    }

    public static void tempBanPlayer(class_3222 player, String reason, int minutes) {
        MinecraftServer server = player.method_5682();
        if (server == null) return;

        // The cast to long keeps the product from overflowing int: 35791 minutes is 2,147,460,000
        // ms and fits, but 35792 would not without the cast. With zero or negative minutes, the
        // expiry falls at or before now.
        Date expiry = new Date(System.currentTimeMillis() + (long) minutes * 60 * 1000);

        class_3336 entry = new class_3336(
                player.method_7334(),
                new Date(),                  // created
                "DeathsAccountedFor",
                expiry,                      // expiry
                reason
        );

        server.method_3760().method_14563().method_14633(entry);
        // The player's message gives the reason and the length in minutes, while the broadcast
        // below leaves out the reason.
        player.field_13987.method_52396(class_2561.method_43470("§c[DAF] " + reason + " (Temporary ban: " + minutes + " minutes)"));

        broadcast(server, "§e[DAF] " + player.method_5477().getString() + " was temporarily banned for " + minutes + " minutes.");
    }

    private static void broadcast(MinecraftServer server, String message) {
        // The same object that holds the ban list carries the broadcast, and false is the second
        // argument to method_43514.
        server.method_3760().method_43514(class_2561.method_43470(message), false);
    }
}
