/*
 * Keeps all teams in memory and carries out each /team action. Each action looks up the caller's
 * team through playerTeams, stops if there is none, then changes the Team object and sometimes
 * messages players. Membership lives both in each Team's roles and in playerTeams, and createTeam,
 * acceptInvite and leaveTeam change both. updateTeamTag puts team members on the server's main
 * scoreboard, which carries a player-list objective.
 */
package com.teltatix.teams.managers;

import com.teltatix.teams.UltimateFluxTeams;
import com.teltatix.teams.data.Team;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class TeamManager {

    private UltimateFluxTeams plugin;
    /**
     * Keys are exact team names, so "Red" and "red" are separate teams; no method here removes an
     * entry.
     */
    private Map<String, Team> teams;
    /**
     * Keyed by Player object; a player maps to at most one team, and a later put replaces the
     * earlier one.
     */
    private Map<Player, Team> playerTeams;

    public TeamManager(UltimateFluxTeams plugin) {
        this.plugin = plugin;
        this.teams = new HashMap<>();
        this.playerTeams = new HashMap<>();
    }

    public void createTeam(Player player, String name) {

        // Case-sensitive check against existing team names.
        if (teams.containsKey(name)) {
            player.sendMessage(ChatColor.RED + "Team with that name already exists.");
            return;
        }

        Team team = new Team(name, player);

        teams.put(name, team);
        // The Team constructor already made the leader Admin in roles; this put lets lookups by
        // player find the team.
        playerTeams.put(player, team);

        updateTeamTag(player);

        player.sendMessage(ChatColor.GREEN + "Team created: " + name);
    }

    public void leaveTeam(Player player) {
        Team team = playerTeams.get(player);

        if (team == null) {
            player.sendMessage(ChatColor.RED + "You are not in a team.");
            return;
        }

        team.removePlayer(player);
        playerTeams.remove(player);

        player.setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());

        player.sendMessage(ChatColor.GREEN + "You left your team.");
    }

    public void invitePlayer(Player player, String targetName) {

        Player target = Bukkit.getPlayer(targetName);

        if (target == null) {
            player.sendMessage(ChatColor.RED + "Player not found.");
            return;
        }

        Team team = playerTeams.get(player);

        if (team == null) {
            player.sendMessage(ChatColor.RED + "You are not in a team.");
            return;
        }

        // Records the target's name as pending on the team; acceptInvite later checks for it by
        // name.
        team.invitePlayer(target);

        target.sendMessage(ChatColor.YELLOW + "You have been invited to join: " + team.getName());
    }

    public void acceptInvite(Player player, String teamName) {

        Team team = teams.get(teamName);

        // Unknown team names, and players who were not invited, are ignored with no message.
        if (team == null) return;

        // The pending invite stays in the map after joining; only denyInvite removes it.
        if (team.isInvited(player)) {
            team.addPlayer(player);
            playerTeams.put(player, team);
            updateTeamTag(player);
        }
    }

    public void denyInvite(Player player, String teamName) {

        Team team = teams.get(teamName);

        if (team != null) {
            team.removeInvite(player);
        }
    }

    public void setColor(Player player, String color) {

        Team team = playerTeams.get(player);

        if (team != null) {
            team.setColor(color);
            updateTeamTag(player);
        }
    }

    public void toggleTeamChat(Player player) {

        Team team = playerTeams.get(player);

        if (team != null) {
            team.setTeamChat(!team.isTeamChatEnabled());
        }
    }

    public void toggleAllyChat(Player player) {

        Team team = playerTeams.get(player);

        if (team != null) {
            team.setAllyChat(!team.isAllyChatEnabled());
        }
    }

    public void promotePlayer(Player player, String targetName) {

        Team team = playerTeams.get(player);
        // The target must be online, since Bukkit.getPlayer resolves only connected players.
        Player target = Bukkit.getPlayer(targetName);

        if (team != null && target != null) {
            team.promoteToManager(target);
        }
    }

    public void setHome(Player player) {

        Team team = playerTeams.get(player);

        if (team != null) {
            team.setHome(player.getLocation());
        }
    }

    public void teleportToHome(Player player) {

        Team team = playerTeams.get(player);

        // If no home has been set yet, nothing happens and no message is sent.
        if (team != null && team.getHome() != null) {
            player.teleport(team.getHome());
        }
    }

    public void openEnderChest(Player player) {

        Team team = playerTeams.get(player);

        if (team != null) {
            player.openInventory(team.getEnderChest());
        }
    }

    public void showLeaderboard(Player player) {

        // Lists teams in HashMap order rather than ranked, one line per team, and prints nothing
        // when there are no teams.
        for (Team t : teams.values()) {

            player.sendMessage(
                t.getName()
                    + " Kills:"
                    + t.getKills()
            );
        }
    }

    public void sendAllyRequest(Player player, String teamName) {

        Team team = playerTeams.get(player);
        Team target = teams.get(teamName);

        if (team != null && target != null) {

            // The request is stored on the target team, keyed by the sender team's name.
            target.inviteAlly(team);

            player.sendMessage(ChatColor.YELLOW + "Alliance request sent to " + teamName);
        }
    }

    public void setEnemy(Player player, String target) {

        Team team = playerTeams.get(player);

        if (team == null) return;

        // Online player names win over team names: if a team and an online player share a name,
        // the player is the one marked.
        Player p = Bukkit.getPlayer(target);

        if (p != null) {
            team.addEnemy(p);
            return;
        }

        if (teams.containsKey(target)) {
            team.addEnemy(teams.get(target));
        }
    }

    public void toggleFriendlyFire(Player player) {

        Team team = playerTeams.get(player);

        if (team != null) {
            team.setFriendlyFire(!team.isFriendlyFireEnabled());
        }
    }

    public void updateTeamTag(Player player) {

        Team team = playerTeams.get(player);
        if (team == null) return;

        Scoreboard board = Bukkit.getScoreboardManager().getMainScoreboard();

        Objective obj = board.getObjective("team");

        // The objective is registered on first use and reused by every later call.
        if (obj == null) {
            obj = board.registerNewObjective("team", "dummy");
            obj.setDisplaySlot(DisplaySlot.PLAYER_LIST);
        }

        // Assigns the server's shared main scoreboard, the board that holds the objective above.
        player.setScoreboard(board);
    }
}
