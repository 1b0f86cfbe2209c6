// Plain stand-in for Minecraft's CommandSource: suggests the candidates that start with the typed word.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public interface class_2172 {
    static CompletableFuture<List<String>> method_9264(Stream<String> candidates, SuggestionsBuilder builder) {
        String typed = builder.getRemaining().toLowerCase();
        candidates.filter(c -> c.toLowerCase().startsWith(typed)).forEach(builder::suggest);
        return builder.buildFuture();
    }
}
