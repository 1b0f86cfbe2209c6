/*
 * Formats kill and ban events as lines prefixed with a local timestamp, appends each to
 * DAF/log.txt under the Fabric config directory, and echoes the same line to standard output.
 */
package net.melrenex.deathsaccountedfor.logging;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3222;

public class EventLogger {

    /**
     * The path is resolved once, when the class loads.
     */
    private static final File logFile = FabricLoader.getInstance()
            .getConfigDir().resolve("DAF/log.txt").toFile();

    public static void logKill(class_3222 killer, class_3222 victim) {
        String entry = format("KILL: " + killer.method_5477().getString() + " (" + killer.method_5667() + ") → "
                + victim.method_5477().getString() + " (" + victim.method_5667() + ")");
        append(entry);
    }

    public static void logBan(class_3222 player, String reason) {
        String entry = format("BAN: " + player.method_5477().getString() + " (" + player.method_5667() + ") Reason: " + reason);
        append(entry);
    }

    private static String format(String message) {
        // The time is local server time with no zone or offset, for example "[2024-01-05 14:03:22]
        // KILL: ...".
        String time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        return "[" + time + "] " + message;
    }

    private static void append(String entry) {
        try {
            // The result of mkdirs is not checked; if the directory cannot be created, the
            // FileWriter below throws and the catch handles it.
            if (!logFile.getParentFile().exists()) logFile.getParentFile().mkdirs();
            // Append mode is set to true, and the writer is opened and closed for each entry.
            try (FileWriter writer = new FileWriter(logFile, true)) {
                writer.write(entry + System.lineSeparator());
            }
        } catch (IOException e) {
            // IO errors are printed rather than thrown, so the caller's kill or ban handling
            // carries on.
            e.printStackTrace();
        }

        // The console echo runs even when the file write failed.
        System.out.println(entry);
    }
}
