/*
 * Refreshes a joining player's team display by passing them to TeamManager.updateTeamTag on each
 * join.
 */
package com.teltatix.teams.listeners;

import com.teltatix.teams.UltimateFluxTeams;
import com.teltatix.teams.managers.TeamManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class TeamListener implements Listener {

    private UltimateFluxTeams plugin;
    private TeamManager teamManager;

    public TeamListener(UltimateFluxTeams plugin) {
        this.plugin = plugin;
        this.teamManager = plugin.getTeamManager();
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // Does nothing for players with no entry in the manager's player-to-team map.
        teamManager.updateTeamTag(player);
    }
}
