/*
 * Plugin entry point: builds one TeamManager on enable and hands it to the /team executor and the
 * join listener.
 */
package com.teltatix.teams;

import com.teltatix.teams.commands.TeamCommand;
import com.teltatix.teams.listeners.TeamListener;
import com.teltatix.teams.managers.TeamManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class UltimateFluxTeams extends JavaPlugin {

    private TeamManager teamManager;

    @Override
    public void onEnable() {

        saveDefaultConfig();

        // Must come before the two lines below, since their constructors copy getTeamManager() and
        // would keep null otherwise.
        teamManager = new TeamManager(this);

        getCommand("team").setExecutor(new TeamCommand(this));

        Bukkit.getPluginManager().registerEvents(new TeamListener(this), this);
    }

    @Override
    public void onDisable() {}

    public TeamManager getTeamManager() {
        return teamManager;
    }
}
