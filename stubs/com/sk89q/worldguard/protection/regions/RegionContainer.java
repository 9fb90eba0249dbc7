// Small working replacement for the region plug-in; see README.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.protection.managers.RegionManager;
import java.util.HashMap;
import java.util.Map;

public class RegionContainer {
    private final Map<String, RegionManager> managers = new HashMap<>();

    /** The regions of a world, one manager per world name. */
    public RegionManager get(World world) {
        // Never null here, unlike WorldGuard.
        return managers.computeIfAbsent(world.getName(), name -> new RegionManager());
    }
}
