// Stand-in for the Minecraft server API; see README.
package org.bukkit;

public enum Material {
    AIR, STONE, COBWEB, LAVA, DIAMOND;

    public boolean isBlock() {
        return this != DIAMOND;
    }
}
