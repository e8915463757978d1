/*
 * Holds one team's state in memory: name, color code, leader, member roles, pending invites,
 * enemies, home, a shared 54-slot inventory, and chat and friendly-fire flags. Members, invites
 * and enemies are all keyed by name, not by Player object.
 */
package com.teltatix.teams.data;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class Team {

    private String name;
    private String color;
    private Player leader;

    /**
     * Maps a player name to a role ("Admin", "Member" or "Manager"); this map is the member list,
     * and a name absent here is not a member.
     */
    private Map<String, String> roles;
    private Map<String, String> invitedPlayers;
    private Map<String, String> invitedAllies;
    private Map<String, String> enemies;

    private Location home;

    private Inventory enderChest;

    private boolean teamChatEnabled;
    private boolean allyChatEnabled;
    private boolean friendlyFireEnabled;

    /**
     * No method here changes these, so they keep their default of zero.
     */
    private int kills;
    private int wins;
    private double wealth;

    public Team(String name, Player leader) {

        this.name = name;
        // Legacy color code for white, so a new team has a color before any is set.
        this.color = "&f";
        this.leader = leader;

        this.roles = new HashMap<>();
        roles.put(leader.getName(), "Admin");

        this.invitedPlayers = new HashMap<>();
        this.invitedAllies = new HashMap<>();
        this.enemies = new HashMap<>();

        // Created once per team with no holder, so every member who opens it sees and edits the
        // same contents; 54 slots is six rows.
        this.enderChest = Bukkit.createInventory(null, 54, "Team Chest");

        this.teamChatEnabled = false;
        this.allyChatEnabled = false;
        this.friendlyFireEnabled = false;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Player getLeader() {
        return leader;
    }

    /**
     * Overwrites any stored role, so a Manager who is added again becomes a Member.
     */
    public void addPlayer(Player p) {
        roles.put(p.getName(), "Member");
    }

    public void removePlayer(Player p) {
        roles.remove(p.getName());
    }

    public void promoteToManager(Player p) {
        roles.put(p.getName(), "Manager");
    }

    public boolean isInvited(Player p) {
        return invitedPlayers.containsKey(p.getName());
    }

    public void invitePlayer(Player p) {
        invitedPlayers.put(p.getName(), "pending");
    }

    public void removeInvite(Player p) {
        invitedPlayers.remove(p.getName());
    }

    public void inviteAlly(Team t) {
        invitedAllies.put(t.getName(), "pending");
    }

    public void addEnemy(Player p) {
        enemies.put(p.getName(), "enemy");
    }

    /**
     * Team enemies share the map with player enemies, so a team named like a player takes the same
     * key.
     */
    public void addEnemy(Team t) {
        enemies.put(t.getName(), "enemy");
    }

    public void setHome(Location loc) {
        this.home = loc;
    }

    public Location getHome() {
        return home;
    }

    public Inventory getEnderChest() {
        return enderChest;
    }

    public boolean isTeamChatEnabled() {
        return teamChatEnabled;
    }

    public void setTeamChat(boolean b) {
        this.teamChatEnabled = b;
    }

    public boolean isAllyChatEnabled() {
        return allyChatEnabled;
    }

    public void setAllyChat(boolean b) {
        this.allyChatEnabled = b;
    }

    public boolean isFriendlyFireEnabled() {
        return friendlyFireEnabled;
    }

    public void setFriendlyFire(boolean b) {
        this.friendlyFireEnabled = b;
    }

    public int getKills() {
        return kills;
    }

    public int getWins() {
        return wins;
    }

    public double getWealth() {
        return wealth;
    }
}
