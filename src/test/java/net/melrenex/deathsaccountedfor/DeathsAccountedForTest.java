/*
 * Runs the mod end to end through MinecraftServer: each test feeds lines to run() and checks what
 * the server sent back, along with the stats, config and log files under a temporary config
 * folder. The mod loads once for the class and each test gets a new server. After each test the
 * files are reset and both managers reload, so the next test starts from default settings and no
 * stats. The ordered first test runs before the rest, so it sees the files as loading wrote them.
 */
package net.melrenex.deathsaccountedfor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import net.melrenex.deathsaccountedfor.config.ConfigManager;
import net.melrenex.deathsaccountedfor.data.StatsManager;
import net.minecraft.server.MinecraftServer;

// Drives the mod through the stand-in server console, as the README's start command does.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DeathsAccountedForTest {
    @TempDir
    static Path config;
    static Path daf;
    MinecraftServer server;

    @BeforeAll
    static void loadMod() throws Exception {
        // Set before loadMods, because ConfigManager finds its folder through
        // FabricLoader.getConfigDir, which reads this property.
        System.setProperty("fabric.configDir", config.toString());
        daf = config.resolve("DAF");
        MinecraftServer.loadMods();
    }

    @BeforeEach
    void startServer() {
        server = new MinecraftServer();
    }

    @AfterEach
    void forgetStatsAndConfig() throws IOException {
        // The files are reset before the reloads below, so this test's kills and settings do not
        // carry over; deleting config.json makes init() write the defaults afresh.
        Files.writeString(daf.resolve("stats.json"), "{}");
        Files.delete(daf.resolve("config.json"));
        ConfigManager.init();
        StatsManager.load();
    }

    String run(String... lines) {
        // Only lines sent during this call are returned; a multi-line message is one entry.
        int from = server.sent.size();
        for (String line : lines) server.handle(line);
        return String.join("\n", server.sent.subList(from, server.sent.size()));
    }

    @Test
    @Order(1)
    void loadingWritesTheFilesAndRegistersFiveCommands() throws IOException {
        assertEquals("{}", Files.readString(daf.resolve("stats.json")));
        assertTrue(Files.readString(daf.resolve("config.json")).contains("\"deathThreshold\": 3"));
        assertEquals("""
                [console] No stats found for player 'Ann'.
                [console] Leaderboard is empty.
                [console] Death leaderboard is empty.
                [console] ✅ Configuration reloaded successfully.
                [console] ✅ Player stats reloaded successfully.""",
                run("/stats Ann", "/leaderboard", "/deathleaderboard", "/reloadconfig", "/reloadstats"));
    }

    @Test
    void pvpKillIsCountedToldSavedAndLogged() throws IOException {
        String out = run("join Ann", "join Ben", "kill Ann Ben");
        assertTrue(out.contains("[to Ann] [DAF] You now have 1 kills."));
        assertTrue(out.contains("[to Ben] [DAF] You now have 1 deaths."));
        String stats = Files.readString(daf.resolve("stats.json"));
        assertTrue(stats.contains("\"kills\": 1") && stats.contains("\"deaths\": 1"));
        // log.txt is never reset, so the pattern allows lines from earlier tests around the match.
        assertTrue(Files.readString(daf.resolve("log.txt")).matches("(?s).*KILL: Ann \\(\\S+\\) → Ben \\(\\S+\\).*"));
    }

    @Test
    void deathSoonAfterAPlayersHitIsTheirKill() {
        // The hit passes only through the damage event and the death has no attacker, so Ann's
        // credit comes from the earlier hit.
        assertTrue(run("join Ann", "join Ben", "hit Ann Ben", "die Ben").contains("[to Ann] [DAF] You now have 1 kills."));
    }

    @Test
    void deathWithNoPlayerToBlameOnlyCountsTheDeath() {
        // A death without a killer tells no one: the only lines are the join broadcast and the
        // stats reply.
        assertEquals("""
                [broadcast] Dee joined the game
                [console] 📊 Stats for Dee:
                Kills: 0
                Deaths: 1""", run("join Dee", "die Dee", "/stats Dee"));
    }

    @Test
    void reachingTheThresholdBansForTheConfiguredMinutes() throws IOException {
        // With the default threshold of 3, Ben's first two deaths produce nothing mentioning a
        // ban, and the third triggers one.
        assertFalse(run("join Ann", "join Ben", "kill Ann Ben", "kill Ann Ben").contains("ban"));
        String out = run("kill Ann Ben");
        // The expiry is a java.util.Date, whose toString begins with a three-letter weekday; the
        // exact time is not checked.
        assertTrue(out.matches("(?s).*\\[ban list] Ben \\(\\S+\\) by DeathsAccountedFor, expires \\w{3} .*: You have died too many times\\..*"));
        assertTrue(out.contains("[disconnect Ben] [DAF] You have died too many times. (Temporary ban: 60 minutes)"));
        assertTrue(out.contains("[broadcast] [DAF] Ben was temporarily banned for 60 minutes."));
        assertTrue(Files.readString(daf.resolve("log.txt")).matches("(?s).*BAN: Ben \\(\\S+\\) Reason: You have died too many times\\..*"));
    }

    @Test
    void reloadConfigAppliesEditedValuesToTheNextDeath() throws IOException {
        // tempBanDurationMinutes is left out and keeps its default; with temp bans off, the ban
        // never expires.
        Files.writeString(daf.resolve("config.json"), "{\"deathThreshold\": 1, \"tempBanEnabled\": false, \"banReason\": \"Out\"}");
        // Ben, not an op, is told the command is unknown because its requirement hides it; the
        // console's reload then sets the threshold to 1, so one kill bans Ben.
        String out = run("join Ann", "join Ben", "Ben /reloadconfig", "/reloadconfig", "kill Ann Ben");
        assertTrue(out.contains("[error] Unknown or incomplete command"));
        assertTrue(out.contains("by DeathsAccountedFor, expires never: Out"));
        assertTrue(out.contains("[disconnect Ben] [DAF] Out"));
        assertTrue(out.contains("[broadcast] [DAF] Ben was permanently banned: Out"));
    }

    @Test
    void statsShowPlayersTheirOwnAndOpsAnyone() {
        run("join Ann", "join Ben op", "join Cy", "kill Ann Ben");
        // ANN and ann both find Ann, so the lookup ignores case; Ann is offered only herself in
        // completion, while Ben, an op, is offered every online player.
        assertEquals("""
                [to Ann] 📊 Stats for Ann:
                Kills: 1
                Deaths: 0
                [to Ann] 📊 Stats for Ann:
                Kills: 1
                Deaths: 0
                [to Ann] You don't have permission to view other players' stats.
                [to Ben] 📊 Stats for Ann:
                Kills: 1
                Deaths: 0
                [to Cy] No stats found for you.
                [console] You must specify a player when running this command from console.
                [tab] Ann
                [tab] Ann Ben Cy""",
                run("Ann /stats", "Ann /stats ANN", "Ann /stats Ben", "Ben /stats ann", "Cy /stats", "/stats",
                        "tab Ann /stats ", "tab Ben /stats "));
    }

    @Test
    void reloadStatsReplacesMemoryAndTheBoardRanksByKills() throws IOException {
        run("join Ann", "join Ben", "kill Ann Ben");
        StringBuilder json = new StringBuilder("{");
        // Six players, P1 to P6, with i kills and no deaths key; Ann is not among them, so after
        // the reload she has no stats.
        for (int i = 1; i <= 6; i++) {
            json.append(i > 1 ? "," : "").append('"').append(UUID.randomUUID()).append("\": {\"name\": \"P").append(i)
                    .append("\", \"kills\": ").append(i).append('}');
        }
        Files.writeString(daf.resolve("stats.json"), json + "}");
        // The default board shows 5 of the 6 and leaves out P1; its message ends with a line
        // break. The values 0 and 51 fall outside the range of 1 to 50.
        assertEquals("""
                [console] ✅ Player stats reloaded successfully.
                [console] 🏆 Kill Leaderboard (Top 5):
                1. P6: 6 kills
                2. P5: 5 kills
                3. P4: 4 kills
                4. P3: 3 kills
                5. P2: 2 kills

                [console] No stats found for player 'Ann'.
                [error] Integer must not be less than 1, found 0
                [error] Integer must not be more than 50, found 51""",
                run("/reloadstats", "/leaderboard", "/stats Ann", "/leaderboard 0", "/leaderboard 51"));
    }

    @Test
    void deathLeaderboardIsForOpsOnlyAndRanksByDeaths() {
        run("join Ann", "join Ben op", "kill Ann Ben", "kill Ann Ben", "kill Ben Ann");
        // Two kills by Ann and one by Ben give Ben 2 deaths and Ann 1; Ann, not an op, can neither
        // run the op-only commands nor see them in completion.
        assertEquals("""
                [error] Unknown or incomplete command
                [tab] leaderboard stats
                [to Ben] 💀 Death Leaderboard (Top 5):
                1. Ben: 2 deaths
                2. Ann: 1 deaths
                """, run("Ann /deathleaderboard", "tab Ann /", "Ben /deathleaderboard"));
    }
}
