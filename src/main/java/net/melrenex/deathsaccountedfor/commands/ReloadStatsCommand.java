/*
 * Adds an operator-only /reloadstats command that rereads stats.json into the shared stats map and
 * then reports success.
 */
package net.melrenex.deathsaccountedfor.commands;

import com.mojang.brigadier.CommandDispatcher;

import net.melrenex.deathsaccountedfor.data.StatsManager;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

public class ReloadStatsCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("reloadstats")
                .requires(source -> source.method_9259(2)) // operator level 2 required
                .executes(ctx -> {
                    reloadStats(ctx.getSource());
                    return 1;
                })
        );
    }

    private static void reloadStats(class_2168 source) {
        // Replaces the in-memory map with the file's contents, so counts held only in memory and
        // not yet saved are dropped. An empty or unreadable file leaves the map as it was.
        StatsManager.load(); // reloads stats.json into memory
        source.method_9226(() -> class_2561.method_43470("✅ Player stats reloaded successfully."), false);
    }
}
