// Stand-in for a Minecraft world; see README. Blocks are AIR where no type was set.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.util.BoundingBox;

public class StubWorld implements World {
    private record StubBlock(StubWorld world, int x, int y, int z) implements Block {
        @Override
        public Material getType() {
            return world.types.getOrDefault(this, Material.AIR);
        }

        @Override
        public void setType(Material type, boolean applyPhysics) {
            // applyPhysics is ignored, so no physics or neighbour updates follow, unlike in
            // Bukkit.
            world.types.put(this, type);
        }

        @Override
        public Location getLocation() {
            return new Location(world, x, y, z);
        }
    }

    private record StubItem(StubWorld world, UUID id, Location at) implements Item {
        @Override
        public UUID getUniqueId() {
            return id;
        }

        @Override
        public void remove() {
            world.items.remove(id);
        }
    }

    private final String name;
    private final Thread mainThread = Thread.currentThread();
    private final Map<StubBlock, Material> types = new HashMap<>();
    private final Map<UUID, StubItem> items = new LinkedHashMap<>();

    StubWorld(String name) {
        this.name = name;
    }

    public Item dropItem(Location at) {
        StubItem item = new StubItem(this, UUID.randomUUID(), at);
        items.put(item.id, item);
        return item;
    }

    public List<Entity> getEntities() {
        return new ArrayList<>(items.values());
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        if (Thread.currentThread() != mainThread) {
            throw new IllegalStateException("Block read off the main thread");
        }
        return new StubBlock(this, x, y, z);
    }

    @Override
    public Collection<Entity> getNearbyEntities(BoundingBox box) {
        List<Entity> found = new ArrayList<>();
        for (StubItem item : items.values()) {
            // Tests only the item's position, whereas Bukkit matches entities whose own bounding
            // boxes overlap the box.
            if (box.contains(item.at.x(), item.at.y(), item.at.z())) {
                found.add(item);
            }
        }
        return found;
    }

    @Override
    public Entity getEntity(UUID id) {
        return items.get(id);
    }
}
