// Stand-in for Bukkit's online Player: prints what the player is shown, and is the same player each time that name joins.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.scoreboard.Scoreboard;

public class Player implements CommandSender {

    private final String name;
    private final PrintStream out;
    private Location location = new Location(0, 64, 0);
    private Scoreboard scoreboard;
    private Inventory openInventory;

    public Player(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Player player && player.name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }

    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Unlike Bukkit's teleport, this prints a line to the player, so a teleport shows up in
     * captured output.
     */
    public void teleport(Location location) {
        this.location = location;
        sendMessage("(teleported to " + location + ")");
    }

    public void openInventory(Inventory inventory) {
        this.openInventory = inventory;
        sendMessage("(opened " + inventory + ")");
    }
}
