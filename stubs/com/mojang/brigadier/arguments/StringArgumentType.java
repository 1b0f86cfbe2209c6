// Small replacement for Brigadier's StringArgumentType: a single word.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType {
    public static ArgumentType<String> word() {
        // Accepts any word; Brigadier's word() takes only letters, digits and _-.+
        return word -> word;
    }

    public static String getString(CommandContext<?> ctx, String name) {
        return ctx.getArgument(name, String.class);
    }
}
