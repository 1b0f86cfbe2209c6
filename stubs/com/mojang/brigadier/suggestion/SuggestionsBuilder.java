// Small replacement for Brigadier's SuggestionsBuilder: gathers completions of the word being typed.
package com.mojang.brigadier.suggestion;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String remaining;
    private final Set<String> result = new TreeSet<>();

    /**
     * Takes just the typed word; Brigadier's takes full input and start offset.
     */
    public SuggestionsBuilder(String remaining) {
        this.remaining = remaining;
    }

    public String getRemaining() {
        return remaining;
    }

    public SuggestionsBuilder suggest(String text) {
        result.add(text);
        return this;
    }

    public CompletableFuture<List<String>> buildFuture() {
        return CompletableFuture.completedFuture(List.copyOf(result));
    }
}
