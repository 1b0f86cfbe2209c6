// Small working replacement for Brigadier's CommandDispatcher: parses a typed line against the
// registered tree, runs the matching command, and completes a partly typed line.
package com.mojang.brigadier;

import java.util.List;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>(null, null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> ctx = new CommandContext<>(source);
        ArgumentBuilder<S> node = root;
        for (String word : input.trim().split(" +")) {
            node = next(node, word, ctx);
        }
        if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return node.command.run(ctx);
    }

    /**
     * Brigadier has no such method; completion there goes through parse and
     * getCompletionSuggestions and yields Suggestions with text ranges, not plain strings.
     */
    public List<String> complete(String input, S source) throws CommandSyntaxException {
        CommandContext<S> ctx = new CommandContext<>(source);
        String[] words = input.split(" ", -1);
        ArgumentBuilder<S> node = root;
        for (int i = 0; i < words.length - 1; i++) {
            node = next(node, words[i], ctx);
        }
        SuggestionsBuilder builder = new SuggestionsBuilder(words[words.length - 1]);
        for (ArgumentBuilder<S> child : node.children) {
            if (!child.requirement.test(source)) continue;
            if (child.type == null && child.name.startsWith(builder.getRemaining())) builder.suggest(child.name);
            if (child.suggestions != null) child.suggestions.getSuggestions(ctx, builder);
        }
        return builder.buildFuture().join();
    }

    // A node whose requirement fails is as if it were not there.
    private ArgumentBuilder<S> next(ArgumentBuilder<S> node, String word, CommandContext<S> ctx) throws CommandSyntaxException {
        CommandSyntaxException error = new CommandSyntaxException("Unknown or incomplete command");
        // Children are tried in the order they were added; Brigadier tries a literal that matches
        // the word before any argument.
        for (ArgumentBuilder<S> child : node.children) {
            if (!child.requirement.test(ctx.getSource())) continue;
            if (child.type == null) {
                if (child.name.equals(word)) return child;
                continue;
            }
            try {
                ctx.arguments.put(child.name, child.type.parse(word));
                return child;
            } catch (CommandSyntaxException e) {
                error = e;
            }
        }
        throw error;
    }
}
