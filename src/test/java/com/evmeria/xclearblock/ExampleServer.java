/*
 * Builds a small world for the plug-in, with four blocks, three dropped items and a region from
 * (0,0,0) to (10,5,10), then loads and enables the plug-in on it. The tests and main tick its
 * server and read placed, world and itemOutside to see what a clear left.
 */
package com.evmeria.xclearblock;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.StubServer;
import org.bukkit.StubWorld;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plays the server's part with the stand-ins in stubs/, for a try and for the tests; not a test itself.
 */
public class ExampleServer {

    final StubServer server = new StubServer();
    final StubWorld world = server.createWorld("world");
    /**
     * Holds the blocks in placement order: COBWEB, LAVA and STONE inside the region, then a COBWEB
     * at x 11 outside it.
     */
    final List<Block> placed = new ArrayList<>();
    final Item itemOutside;
    final JavaPlugin plugin;

    ExampleServer(File pluginsFolder) throws ReflectiveOperationException {
        place(2, 1, 2, Material.COBWEB);
        place(10, 5, 10, Material.LAVA);
        place(3, 1, 3, Material.STONE);
        place(11, 1, 2, Material.COBWEB);
        // The first two items lie in region blocks, while the one at x 11.5 lies one block past
        // the region's x 10.
        world.dropItem(new Location(world, 5.5, 1, 5.5));
        world.dropItem(new Location(world, 10.5, 5.2, 10.5));
        itemOutside = world.dropItem(new Location(world, 11.5, 1, 5.5));
        // The stub's WorldGuard is one static instance keyed by world name, so each new
        // ExampleServer replaces the region under the same id. The region is added before
        // loadPlugin, which also enables the plug-in.
        WorldGuard.getInstance().getPlatform().getRegionContainer().get(BukkitAdapter.adapt(world))
                .addRegion(new ProtectedRegion("my_clearing_region", BlockVector3.at(0, 0, 0), BlockVector3.at(10, 5, 10)));
        plugin = server.loadPlugin(pluginsFolder);
    }

    private void place(int x, int y, int z, Material type) {
        Block block = world.getBlockAt(x, y, z);
        block.setType(type, false);
        placed.add(block);
    }

    /** Runs 610 ticks, one whole clear at the default settings, or the given number. */
    public static void main(String[] args) throws ReflectiveOperationException {
        ExampleServer example = new ExampleServer(new File("plugins"));
        example.server.tick(args.length > 0 ? Integer.parseInt(args[0]) : 610);
        // Disabling first cancels the plug-in's tasks before the report is printed.
        example.server.disablePlugin(example.plugin);
        for (Block block : example.placed) {
            Location at = block.getLocation();
            System.out.printf("Block at (%.0f, %.0f, %.0f): %s%n", at.x(), at.y(), at.z(), block.getType());
        }
        System.out.println("Items left in the world: " + example.world.getEntities().size());
    }
}
