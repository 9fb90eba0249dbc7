// Stand-in for the Minecraft server API; see README.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.util.BoundingBox;

public interface World {
    String getName();

    Block getBlockAt(int x, int y, int z);

    Collection<Entity> getNearbyEntities(BoundingBox box);

    Entity getEntity(UUID id);
}
