// Stand-in for Bukkit's Scoreboard: its objectives by name.
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard {

    private final Map<String, Objective> objectives = new HashMap<>();

    public Objective getObjective(String name) {
        return objectives.get(name);
    }

    /**
     * Silently replaces a taken name, where Bukkit throws instead.
     */
    public Objective registerNewObjective(String name, String criteria) {
        Objective objective = new Objective();
        objectives.put(name, objective);
        return objective;
    }
}
