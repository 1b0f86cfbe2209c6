/*
 * Adds an operator-only /deathleaderboard command that ranks every stored player by death count
 * and reports the top entries in one multi-line message. With no argument it shows five entries,
 * and an optional integer "top" from 1 to 50 sets the count. It reads the shared in-memory map
 * from StatsManager.all, not the file on disk.
 */
package net.melrenex.deathsaccountedfor.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.Comparator;
import java.util.List;

import net.melrenex.deathsaccountedfor.data.PlayerStats;
import net.melrenex.deathsaccountedfor.data.StatsManager;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

public class DeathLeaderboardCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("deathleaderboard")
                .requires(source -> source.method_9259(2)) // operator level 2 required
                .executes(ctx -> {
                    showDeathLeaderboard(ctx.getSource(), 5);
                    return 1;
                })
                .then(class_2170.method_9244("top", IntegerArgumentType.integer(1, 50))
                        .executes(ctx -> {
                            int top = IntegerArgumentType.getInteger(ctx, "top");
                            showDeathLeaderboard(ctx.getSource(), top);
                            return 1;
                        })
                )
        );
    }

    private static void showDeathLeaderboard(class_2168 source, int top) {
        // Sorts by deaths from high to low, then truncates. The source map is a HashMap, so the
        // order among tied players is not defined. With top 5 and three stored players, all three
        // are shown.
        List<PlayerStats> sorted = StatsManager.all()
                .values()
                .stream()
                .sorted(Comparator.comparingInt((PlayerStats ps) -> ps.deaths).reversed())
                .limit(top)
                .toList();

        // This is only empty when the map holds no player records at all.
        if (sorted.isEmpty()) {
            source.method_9226(() -> class_2561.method_43470("Death leaderboard is empty."), false);
            return;
        }

        // The header repeats the requested limit even when fewer rows follow, for example "Top 10"
        // above three lines.
        StringBuilder sb = new StringBuilder("\uD83D\uDC80 Death Leaderboard (Top " + top + "):\n");
        for (int i = 0; i < sorted.size(); i++) {
            PlayerStats ps = sorted.get(i);
            // Ranks start at 1, and every line ends with a newline, so the message carries a
            // trailing newline.
            sb.append((i + 1)).append(". ").append(ps.name).append(": ").append(ps.deaths).append(" deaths\n");
        }

        source.method_9226(() -> class_2561.method_43470(sb.toString()), false);
    }
}
