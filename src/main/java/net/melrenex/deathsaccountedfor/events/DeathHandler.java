/*
 * Keeps a kill and death tally for class_3222 entities by registering two Fabric server callbacks
 * that share the LAST_ATTACKERS map. ALLOW_DAMAGE records, for each damaged class_3222, the UUID
 * of the latest class_3222 attacker and the time of the hit. AFTER_DEATH credits a killer if the
 * damage source is a class_3222, or else if a recorded hit is at most ten seconds old. A credited
 * death goes to handleKill, which updates both players' stats, saves, messages and logs, and may
 * ban the victim; any other death only raises the victim's death count. Each call to register adds
 * another pair of listeners, so it must run once.
 */
package net.melrenex.deathsaccountedfor.events;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.melrenex.deathsaccountedfor.config.ConfigManager;
import net.melrenex.deathsaccountedfor.data.PlayerStats;
import net.melrenex.deathsaccountedfor.data.StatsManager;
import net.melrenex.deathsaccountedfor.logging.EventLogger;
import net.melrenex.deathsaccountedfor.util.BanManager;
import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class DeathHandler {

    // Memory for tracking last player hit
    private static final Map<UUID, LastHit> LAST_ATTACKERS = new HashMap<>();
    /**
     * The check is inclusive: a hit recorded at time t still credits a death at t + 10000 ms, but
     * not one at t + 10001 ms.
     */
    private static final long ATTACK_TIMEOUT_MS = 10_000; // 10 seconds memory

    /**
     * attacker is the UUID of the last class_3222 that hit the victim, and time is
     * System.currentTimeMillis() when that damage event fired.
     */
    private record LastHit(UUID attacker, long time) {}

    public static void register() {

        // === Handle player death ===
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            // Deaths of any entity that is not a class_3222 are ignored, so they never touch the
            // stats or the ban logic.
            if (!(entity instanceof class_3222 victim)) return;

            class_3222 killer = null;

            // 1️⃣ Direct PvP death
            class_1297 directSource = source.method_5529();
            // A direct class_3222 source takes priority, so a remembered hit from a different
            // attacker is not consulted.
            if (directSource instanceof class_3222 directKiller) {
                killer = directKiller;
            }

            // 2️⃣ Indirect kill memory
            else {
                LastHit hit = LAST_ATTACKERS.get(victim.method_5667());
                if (hit != null && System.currentTimeMillis() - hit.time <= ATTACK_TIMEOUT_MS) {
                    // The remembered UUID is resolved through the server; if this yields null,
                    // killer stays null and the death is counted as passive below.
                    killer = victim.method_5682().method_3760().method_14602(hit.attacker);
                }
            }

            // 3️⃣ Process valid kill or passive death
            if (killer != null) {
                handleKill(killer, victim);
            } else {
                // Mob/environment death → just increase victim's deaths
                PlayerStats victimStats = StatsManager.getOrCreate(victim.method_5667(), victim.method_5477().getString());
                victimStats.deaths++;
                StatsManager.save();
            }
        });

        // === Track the last player attacker for indirect kills ===
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            if (entity instanceof class_3222 victim) {
                class_1297 attacker = source.method_5529();
                if (attacker instanceof class_3222 attackingPlayer) {
                    // put overwrites the previous entry, so only the latest attacker per victim is
                    // kept, and entries are not removed when the victim dies.
                    LAST_ATTACKERS.put(victim.method_5667(),
                            new LastHit(attackingPlayer.method_5667(), System.currentTimeMillis()));
                }
            }
            // Always returning true means this listener never cancels damage.
            return true;
        });
    }

    private static void handleKill(class_3222 killer, class_3222 victim) {
        PlayerStats killerStats = StatsManager.getOrCreate(killer.method_5667(), killer.method_5477().getString());
        PlayerStats victimStats = StatsManager.getOrCreate(victim.method_5667(), victim.method_5477().getString());

        // Increment stats
        killerStats.kills++;
        // Deaths are incremented before the threshold check, so the kill that reaches the
        // threshold is the one that triggers the ban.
        victimStats.deaths++;

        // Inform players
        killer.method_43496(class_2561.method_43470("§a[DAF] You now have §e" + killerStats.kills + " kills§a."));
        victim.method_43496(class_2561.method_43470("§c[DAF] You now have §e" + victimStats.deaths + " deaths§c."));

        // Stats are saved before logging and banning, so the new counts are stored even if those
        // later steps fail.
        StatsManager.save();

        // Log event
        EventLogger.logKill(killer, victim);

        // Ban (temporary or permanent) once the death threshold is reached
        if (ConfigManager.settings.deathThreshold > 0 && victimStats.deaths >= ConfigManager.settings.deathThreshold) {
            // The ban block runs only when deathThreshold is positive. With a threshold of 3, the
            // victim's third death is a ban if it comes from a kill, and every later kill death
            // bans again because the count keeps rising.
            if (ConfigManager.settings.tempBanEnabled) {
                BanManager.tempBanPlayer(victim, ConfigManager.settings.banReason, ConfigManager.settings.tempBanDurationMinutes);
            } else {
                BanManager.banPlayer(victim, ConfigManager.settings.banReason);
            }
            // The ban is logged after either branch, even when BanManager returned early without
            // banning.
            EventLogger.logBan(victim, ConfigManager.settings.banReason);
        }
    }
}
