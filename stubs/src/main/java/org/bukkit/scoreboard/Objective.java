// Stand-in for Bukkit's Objective: a scoreboard objective and where it is shown.
package org.bukkit.scoreboard;

public class Objective {

    private DisplaySlot displaySlot;

    public void setDisplaySlot(DisplaySlot displaySlot) {
        this.displaySlot = displaySlot;
    }
}
