// Stand-in for Bukkit's ChatColor: the colour codes that chat messages start with.
package org.bukkit;

public enum ChatColor {

    /**
     * Only three colours.
     */
    RED('c'), GREEN('a'), YELLOW('e');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
