/*
 * Adds /stats, which shows one stored player's kill and death counts, with tab completion for an
 * optional player name. With no argument, the caller's own record is looked up by UUID. With a
 * name, the record is found by a case-insensitive match on the stored name. Sources that pass the
 * level-2 check may view any player and see suggestions for all of them. Other player sources are
 * limited to their own name, while non-player sources without that level may still query any name.
 */
package net.melrenex.deathsaccountedfor.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.stream.Stream;

import net.melrenex.deathsaccountedfor.data.PlayerStats;
import net.melrenex.deathsaccountedfor.data.StatsManager;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class StatsCommand {

    // Tab-completion provider for player name
    private static final SuggestionProvider<class_2168> PLAYER_SUGGESTIONS = (ctx, builder) -> {
        class_2168 source = ctx.getSource();

        if (source.method_9259(2)) { // Operators can see all
            Stream<String> savedNames = StatsManager.all()
                    .values()
                    .stream()
                    .map(ps -> ps.name);

            Stream<String> onlineNames = source.method_9211()
                    .method_3760()
                    .method_14571()
                    .stream()
                    .map(p -> p.method_7334().getName());

            return class_2172.method_9264(Stream.concat(savedNames, onlineNames).distinct(), builder);
        } else {
            // A non-player source makes the lookup below throw. The catch turns that into an empty
            // suggestion list.
            try {
                class_3222 player = source.method_44023();
                return class_2172.method_9264(Stream.of(player.method_7334().getName()), builder);
            } catch (Exception e) {
                // Not a player — no suggestions
                return builder.buildFuture();
            }
        }
    };

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("stats")
                .executes(ctx -> {
                    // null tells showStats that no name was given, so it looks up the caller
                    // instead.
                    showStats(ctx.getSource(), null);
                    return 1;
                })
                .then(class_2170.method_9244("player", StringArgumentType.word())
                        .suggests(PLAYER_SUGGESTIONS)
                        .executes(ctx -> {
                            String playerName = StringArgumentType.getString(ctx, "player");
                            showStats(ctx.getSource(), playerName);
                            return 1;
                        })
                )
        );
    }

    private static void showStats(class_2168 source, String targetName) {
        PlayerStats ps;

        if (targetName == null) {
            // No target argument → self stats (player only)
            try {
                class_3222 player = source.method_44023();
                // The lookup uses the UUID, not the name, and a missing record produces a reply
                // rather than a new entry.
                ps = StatsManager.get(player.method_5667());
                if (ps == null) {
                    source.method_9226(() -> class_2561.method_43470("No stats found for you."), false);
                    return;
                }
            } catch (Exception e) {
                source.method_9226(() -> class_2561.method_43470("You must specify a player when running this command from console."), false);
                return;
            }
        } else {
            // Check permissions
            if (!source.method_9259(2)) { // Not operator
                // Normal player can only check themselves
                try {
                    class_3222 player = source.method_44023();
                    // The comparison ignores case, so a player named Steve asking for "steve"
                    // passes this check.
                    if (!player.method_7334().getName().equalsIgnoreCase(targetName)) {
                        source.method_9226(() -> class_2561.method_43470("You don't have permission to view other players' stats."), false);
                        return;
                    }
                } catch (Exception ignored) {
                    // Non-player sources are allowed
                }
            }

            // Find PlayerStats by name
            ps = StatsManager.all()
                    .values()
                    .stream()
                    .filter(s -> s.name.equalsIgnoreCase(targetName))
                    .findFirst()
                    .orElse(null);

            // The search above takes the first case-insensitive name match. If two UUIDs store
            // names that differ only in case, which one is shown is not defined.
            if (ps == null) {
                source.method_9226(() -> class_2561.method_43470("No stats found for player '" + targetName + "'."), false);
                return;
            }
        }

        // ps is assigned on every path that reaches this line, because each branch that leaves it
        // null returns first. That lets the lambda capture it.
        source.method_9226(() -> class_2561.method_43470(
                "📊 Stats for " + ps.name + ":\nKills: " + ps.kills + "\nDeaths: " + ps.deaths
        ), false);
    }
}
