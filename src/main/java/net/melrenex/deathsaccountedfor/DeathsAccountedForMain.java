/*
 * Starts the mod. Config and stats are initialised first, then DeathHandler.register runs. The
 * five commands are added to the dispatcher each time the command registration event fires, so
 * they are built from the state that these init calls set up.
 */
package net.melrenex.deathsaccountedfor;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.melrenex.deathsaccountedfor.commands.DeathLeaderboardCommand;
import net.melrenex.deathsaccountedfor.commands.LeaderboardCommand;
import net.melrenex.deathsaccountedfor.commands.ReloadConfigCommand;
import net.melrenex.deathsaccountedfor.commands.ReloadStatsCommand;
import net.melrenex.deathsaccountedfor.commands.StatsCommand;
import net.melrenex.deathsaccountedfor.config.ConfigManager;
import net.melrenex.deathsaccountedfor.data.StatsManager;
import net.melrenex.deathsaccountedfor.events.DeathHandler;

public class DeathsAccountedForMain implements ModInitializer {
    @Override
    public void onInitialize() {
        ConfigManager.init();
        // StatsManager.init sets the file path that save and load rely on and fills the shared
        // map. It runs before any command is registered, so later reads of StatsManager.all see
        // the loaded data.
        StatsManager.init();

        DeathHandler.register();

        // Commands
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // Each command uses its own literal name, so the order of these calls does not change
            // which command handles which input.
            StatsCommand.register(dispatcher);
            LeaderboardCommand.register(dispatcher);
            DeathLeaderboardCommand.register(dispatcher);
            ReloadConfigCommand.register(dispatcher);
            ReloadStatsCommand.register(dispatcher);
        });
    }
}
