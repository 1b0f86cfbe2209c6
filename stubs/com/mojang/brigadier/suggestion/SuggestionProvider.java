// Stand-in for Brigadier's SuggestionProvider: the completions of an argument.
package com.mojang.brigadier.suggestion;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface SuggestionProvider<S> {
    CompletableFuture<List<String>> getSuggestions(CommandContext<S> ctx, SuggestionsBuilder builder) throws CommandSyntaxException;
}
