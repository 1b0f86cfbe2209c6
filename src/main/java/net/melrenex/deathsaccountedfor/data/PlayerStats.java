/*
 * Holds one player's stored name and kill and death counters, both starting at zero.
 */
package net.melrenex.deathsaccountedfor.data;

public class PlayerStats {
    public String name;
    public int kills = 0;
    public int deaths = 0;
}
