// Stand-in for Bukkit's Location: a point in the world.
package org.bukkit;

/**
 * No world or rotation.
 */
public record Location(double x, double y, double z) {

}
