// Stand-in for the Minecraft server API; see README.
package org.bukkit.util;

import org.bukkit.Location;

public record BoundingBox(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    /** The box between two corners, in any order. */
    public static BoundingBox of(Location a, Location b) {
        return new BoundingBox(Math.min(a.x(), b.x()), Math.min(a.y(), b.y()), Math.min(a.z(), b.z()),
                Math.max(a.x(), b.x()), Math.max(a.y(), b.y()), Math.max(a.z(), b.z()));
    }

    public boolean contains(double x, double y, double z) {
        // Includes max edges; Bukkit's excludes them.
        return x >= minX && x <= maxX && y >= minY && y <= maxY && z >= minZ && z <= maxZ;
    }
}
