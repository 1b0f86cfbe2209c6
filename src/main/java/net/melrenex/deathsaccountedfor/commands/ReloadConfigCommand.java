/*
 * Adds an operator-only /reloadconfig command that runs ConfigManager.init again and then reports
 * success to the caller.
 */
package net.melrenex.deathsaccountedfor.commands;

import com.mojang.brigadier.CommandDispatcher;

import net.melrenex.deathsaccountedfor.config.ConfigManager;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

public class ReloadConfigCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("reloadconfig")
                .requires(source -> source.method_9259(2)) // operator level 2 required
                .executes(ctx -> {
                    reloadConfig(ctx.getSource());
                    return 1;
                })
        );
    }

    private static void reloadConfig(class_2168 source) {
        // init returns nothing, so the success message below is sent every time, whatever the
        // reload did.
        ConfigManager.init(); // reloads config
        source.method_9226(() -> class_2561.method_43470("✅ Configuration reloaded successfully."), false);
    }
}
