package com.evmeria.xclearblock;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import com.sk89q.worldguard.protection.regions.RegionContainer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.util.BoundingBox;

/**
 * The actual task that scans the region for blocks and items to clear.
 */
public class ClearTask implements Runnable {

    private final ClearBlockPlugin plugin;
    private final Set<Material> blockList;
    private final boolean clearItems;

    public ClearTask(ClearBlockPlugin plugin, Set<Material> blockList, boolean clearItems) {
        this.plugin = plugin;
        this.blockList = blockList;
        this.clearItems = clearItems;
    }

    @Override
    public void run() {
        // --- All scanning is done here, on the main thread ---

        String regionId = plugin.getTargetRegionId();
        // Only the first loaded world is searched for the region, whatever world the region was
        // created in.
        World targetWorld = plugin.getServer().getWorlds().get(0);

        // Each early exit clears the running flag; leaving it set would make every later interval
        // skip.
        if (targetWorld == null) {
            plugin.getLogger().warning("Could not find a world to check regions in.");
            plugin.setRunning(false);
            return;
        }

        RegionContainer container = plugin.getWorldGuard().getPlatform().getRegionContainer();
        RegionManager manager = container.get(BukkitAdapter.adapt(targetWorld));

        if (manager == null) {
            plugin.getLogger().warning("Could not find RegionManager for world: " + targetWorld.getName());
            plugin.setRunning(false);
            return;
        }

        ProtectedRegion region = manager.getRegion(regionId);
        if (region == null) {
            plugin.getLogger().warning("Could not find WorldGuard region: " + regionId + ". Please create it or check config.");
            plugin.setRunning(false);
            return;
        }

        BlockVector3 minVec = region.getMinimumPoint();
        BlockVector3 maxVec = region.getMaximumPoint();

        List<Location> blocksToClear = new ArrayList<>();
        int blocksChecked = 0;

        // We only need to do this part if we are clearing *any* blocks
        if (!blockList.isEmpty()) {
            // Bounds are inclusive on every axis, so the scan covers (dx+1)*(dy+1)*(dz+1) blocks;
            // for example, a 10x5x10 span between corners checks 11*6*11 = 726 blocks.
            for (int x = minVec.x(); x <= maxVec.x(); x++) {
                for (int y = minVec.y(); y <= maxVec.y(); y++) {
                    for (int z = minVec.z(); z <= maxVec.z(); z++) {
                        // Only locations are collected here, and nothing is changed.
                        Block block = targetWorld.getBlockAt(x, y, z);
                        blocksChecked++;
                        if (region.contains(x, y, z) && blockList.contains(block.getType())) {
                            blocksToClear.add(block.getLocation());
                        }
                    }
                }
            }
        }

        List<UUID> itemUuidsToClear = new ArrayList<>();

        // If we need to clear items, we must get our entity list on the main thread
        if (clearItems) {
            // The anonymous class may capture only effectively final locals, and blocksChecked is
            // reassigned in the loop.
            int finalBlocksChecked = blocksChecked;
            plugin.executeChangesSync(new Runnable() {
                @Override
                public void run() {
                    // The box reaches one block past the far corner, so it covers the blocks the scan covers.
                    BoundingBox regionBounds = BoundingBox.of(new Location(targetWorld, minVec.x(), minVec.y(), minVec.z()), new Location(targetWorld, maxVec.x() + 1, maxVec.y() + 1, maxVec.z() + 1));
                    Collection<Entity> entities = targetWorld.getNearbyEntities(regionBounds);

                    for (Entity entity : entities) {
                        if (entity instanceof Item) {
                            itemUuidsToClear.add(entity.getUniqueId());
                        }
                    }
                    plugin.getLogger().info("Item scan phase finished. Found " + itemUuidsToClear.size() + " items to clear.");

                    // Now that we have all the data, launch the final clearing task
                    executeClearing(targetWorld, blocksToClear, itemUuidsToClear, finalBlocksChecked);
                }
            });
        } else {
            // No items to find, so just launch the block-clearing task
            executeClearing(targetWorld, blocksToClear, itemUuidsToClear, blocksChecked);
        }
    }

    /**
     * This method runs the *final* clearing on the main thread.
     */
    private void executeClearing(World targetWorld, List<Location> blocksToClear, List<UUID> itemUuidsToClear, int blocksChecked) {
        plugin.getLogger().info("Clear task finished scanning " + blocksChecked + " blocks. Proceeding to clear.");

        plugin.executeChangesSync(new Runnable() {
            @Override
            public void run() {
                // --- Clear Blocks ---
                int blocksCleared = 0;
                for (Location loc : blocksToClear) {
                    Block block = loc.getBlock();
                    // Double-check the block is still the correct type before removing
                    if (blockList.contains(block.getType())) {
                        // Passing false skips physics updates, so neighbouring blocks do not react
                        // as soon as a block becomes air.
                        block.setType(Material.AIR, false);
                        blocksCleared++;
                    }
                }

                // --- Clear Items ---
                int itemsRemoved = 0;
                if (clearItems) {
                    for (UUID uuid : itemUuidsToClear) {
                        // Items may have despawned or been picked up since the scan; a null result
                        // is skipped and not counted.
                        Entity item = targetWorld.getEntity(uuid);
                        if (item instanceof Item) {
                            item.remove();
                            itemsRemoved++;
                        }
                    }
                }

                plugin.getLogger().info("Successfully cleared " + blocksCleared + " blocks and removed " + itemsRemoved + " items.");

                // Reset the running flag so the next task can start
                plugin.setRunning(false);
            }
        });
    }
}
