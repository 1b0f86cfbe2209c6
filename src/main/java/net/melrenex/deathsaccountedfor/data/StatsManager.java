/*
 * Keeps every player's stats in one static map keyed by UUID and mirrors it to a pretty-printed
 * stats.json in a DAF folder under the loader's config directory. init must run first because it
 * sets the file that save and load use. It then loads an existing file, or writes the current map
 * to create one. Callers share the live map and records, so changes stay in memory until save is
 * called.
 */
package net.melrenex.deathsaccountedfor.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;

public class StatsManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static File statsFile;
    private static final Map<UUID, PlayerStats> STATS = new HashMap<>();

    public static void init() {
        Path configDir = FabricLoader.getInstance().getConfigDir().resolve("DAF");
        statsFile = configDir.resolve("stats.json").toFile();

        // ensure folder exists
        if (!statsFile.getParentFile().exists()) {
            statsFile.getParentFile().mkdirs();
        }

        if (statsFile.exists()) {
            load();
        }
        else {
            // With no file yet, this writes the map as it stands. On a first start that is an
            // empty JSON object.
            save();
        }
    }

    public static void save() {
        try (FileWriter writer = new FileWriter(statsFile)) {
            GSON.toJson(STATS, writer);
        } catch (IOException e) {
            // Write errors are only printed, and the caller is not told. The in-memory map is left
            // as it is.
            e.printStackTrace();
        }
    }

    public static void load() {
        try (FileReader reader = new FileReader(statsFile)) {
            Type type = new TypeToken<Map<UUID, PlayerStats>>() {}.getType();
            Map<UUID, PlayerStats> loaded = GSON.fromJson(reader, type);
            // Gson returns null for an empty file, and in that case the current map is kept rather
            // than cleared.
            if (loaded != null) {
                // Clearing before putAll makes a reload replace the map rather than merge into it,
                // so players absent from the file disappear from memory.
                STATS.clear();
                STATS.putAll(loaded);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static PlayerStats get(UUID uuid) {
        return STATS.get(uuid);
    }

    /**
     * computeIfAbsent creates and stores a record only the first time a UUID is seen. Later calls
     * return the stored record and ignore name, so this never updates a stored name.
     */
    public static PlayerStats getOrCreate(UUID uuid, String name) {
        return STATS.computeIfAbsent(uuid, id -> {
            PlayerStats ps = new PlayerStats();
            ps.name = name;
            return ps;
        });
    }

    /**
     * Returns the live map itself, so callers read and can change the shared state directly.
     */
    public static Map<UUID, PlayerStats> all() {
        return STATS;
    }
}
