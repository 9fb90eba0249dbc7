// Stand-in for the Minecraft server API; see README.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public interface Block {
    Material getType();

    void setType(Material type, boolean applyPhysics);

    Location getLocation();
}
