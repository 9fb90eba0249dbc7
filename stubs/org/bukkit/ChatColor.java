// Stand-in for the Minecraft server API; see README.
package org.bukkit;

public enum ChatColor {
    YELLOW('e'), RED('c'), RESET('r');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
