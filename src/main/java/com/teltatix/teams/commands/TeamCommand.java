/*
 * Handles the /team command for players. It checks that the sender is a player, lowercases the
 * first argument to pick a subcommand, checks that subcommands needing a target have a second
 * argument, and forwards to the matching TeamManager method. The manager sends any result
 * messages, and this class sends only usage and error text. Every path returns true, so Bukkit
 * never prints the command's own usage line.
 */
package com.teltatix.teams.commands;

import com.teltatix.teams.UltimateFluxTeams;
import com.teltatix.teams.managers.TeamManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TeamCommand implements CommandExecutor {

    private UltimateFluxTeams plugin;
    /**
     * Copied once in the constructor, so it relies on the plugin having built its TeamManager
     * before this executor is created.
     */
    private TeamManager teamManager;

    public TeamCommand(UltimateFluxTeams plugin) {
        this.plugin = plugin;
        this.teamManager = plugin.getTeamManager();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Consoles and command blocks are turned away because every manager method takes a Player.
        if (!(sender instanceof Player)) {
            sender.sendMessage("Only players can use this command.");
            return true;
        }

        Player player = (Player) sender;

        // Checked before args[0] is read, which would throw on an empty array.
        if (args.length == 0) {
            player.sendMessage("Usage: /team <create|leave|invite|accept|deny|color|chat|allychat|up|sethome|home|echest|leaderboard|ally|enemy|pvp>");
            return true;
        }

        // Lowercasing makes subcommands case-insensitive; for example, /team CREATE Red matches
        // "create", while the name in args[1] keeps its case.
        String subCommand = args[0].toLowerCase();

        switch (subCommand) {

            case "create":
                // Only args[1] is passed on and extra words are dropped, so /team create Red Team
                // creates a team named Red.
                if (args.length < 2) {
                    player.sendMessage("Usage: /team create <name>");
                    return true;
                }
                teamManager.createTeam(player, args[1]);
                break;

            case "leave":
                teamManager.leaveTeam(player);
                break;

            case "invite":
                if (args.length < 2) {
                    player.sendMessage("Usage: /team invite <player>");
                    return true;
                }
                teamManager.invitePlayer(player, args[1]);
                break;

            case "accept":
                if (args.length < 2) {
                    player.sendMessage("Usage: /team accept <team>");
                    return true;
                }
                // The team name is matched exactly against stored names, with no case folding.
                teamManager.acceptInvite(player, args[1]);
                break;

            case "deny":
                if (args.length < 2) {
                    player.sendMessage("Usage: /team deny <team>");
                    return true;
                }
                teamManager.denyInvite(player, args[1]);
                break;

            case "color":
                if (args.length < 2) {
                    player.sendMessage("Usage: /team color <color>");
                    return true;
                }
                teamManager.setColor(player, args[1]);
                break;

            case "chat":
                // Takes no argument; each call flips the team's chat flag from its current value.
                teamManager.toggleTeamChat(player);
                break;

            case "allychat":
                teamManager.toggleAllyChat(player);
                break;

            case "up":
                if (args.length < 2) {
                    player.sendMessage("Usage: /team up <player>");
                    return true;
                }
                teamManager.promotePlayer(player, args[1]);
                break;

            case "sethome":
                teamManager.setHome(player);
                break;

            case "home":
                teamManager.teleportToHome(player);
                break;

            case "echest":
                teamManager.openEnderChest(player);
                break;

            case "leaderboard":
                teamManager.showLeaderboard(player);
                break;

            case "ally":
                if (args.length < 2) {
                    player.sendMessage("Usage: /team ally <team>");
                    return true;
                }
                teamManager.sendAllyRequest(player, args[1]);
                break;

            case "enemy":
                if (args.length < 2) {
                    player.sendMessage("Usage: /team enemy <player|team>");
                    return true;
                }
                // The manager tries the argument as an online player name first, and as a team
                // name only if no such player is found.
                teamManager.setEnemy(player, args[1]);
                break;

            case "pvp":
                teamManager.toggleFriendlyFire(player);
                break;

            default:
                player.sendMessage("Unknown command. Type /team for help.");
                return true;
        }

        return true;
    }
}
