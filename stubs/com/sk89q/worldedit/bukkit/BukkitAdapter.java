// Small working replacement for the region plug-in; see README.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.world.World;

public class BukkitAdapter {
    /** The region plug-in's view of a server world, known by its name. */
    public static World adapt(org.bukkit.World world) {
        return world::getName;
    }
}
