// Stand-in for Bukkit's Inventory: a chest of a size and title.
package org.bukkit.inventory;

/**
 * Equal by size and title.
 */
public record Inventory(int size, String title) {

}
