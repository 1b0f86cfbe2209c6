/*
 * Loads the mod's settings from DAF/config.json under the Fabric config folder into the shared
 * static settings field, or writes the defaults there when the file is missing. Each init() call
 * replaces that field, so calling it again picks up edits made to the file.
 */
package net.melrenex.deathsaccountedfor.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.fabricmc.loader.api.FabricLoader;

public class ConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    public static Settings settings = new Settings();

    public static class Settings {
        public int deathThreshold = 3; // 0 or less: no bans
        public boolean tempBanEnabled = true;
        public int tempBanDurationMinutes = 60;
        public String banReason = "You have died too many times.";
    }

    public static void init() {
        File configFile = FabricLoader.getInstance().getConfigDir().resolve("DAF/config.json").toFile();

        // ensure folder exists
        if (!configFile.getParentFile().exists()) {
            configFile.getParentFile().mkdirs();
        }

        if (configFile.exists()) {
            try (FileReader reader = new FileReader(configFile)) {
                // Gson builds Settings through its no-argument constructor, so keys missing from
                // the file keep the field defaults; an empty file gives null, and then the old
                // settings stay.
                Settings loaded = GSON.fromJson(reader, Settings.class);
                if (loaded != null) {
                    settings = loaded;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        else {
            settings = new Settings();
            try (FileWriter writer = new FileWriter(configFile)) {
                GSON.toJson(settings, writer);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
