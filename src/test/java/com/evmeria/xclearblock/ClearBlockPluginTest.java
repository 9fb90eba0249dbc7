/*
 * Runs the plug-in on the example server through whole clear cycles and checks what it broadcast
 * and which placed blocks and dropped items are left. Each test builds a fresh ExampleServer in a
 * temporary plugins folder, with its own config.yml or the jar's, ticks it and compares the
 * broadcasts and a state snapshot.
 */
package com.evmeria.xclearblock;

import static org.bukkit.Material.AIR;
import static org.bukkit.Material.COBWEB;
import static org.bukkit.Material.LAVA;
import static org.bukkit.Material.STONE;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.block.Block;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ClearBlockPluginTest {

    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();

    /** The example's server after the given ticks, with this config.yml or, when null, the jar's. */
    private ExampleServer run(String config, int ticks) throws Exception {
        // The file must exist before ExampleServer is built, because building it loads and enables
        // the plug-in. The folder name must match the name in plugin.yml, which the stub server
        // uses for the data folder.
        if (config != null) {
            File file = new File(plugins.getRoot(), "XClearBlock/config.yml");
            file.getParentFile().mkdirs();
            Files.writeString(file.toPath(), config);
        }
        ExampleServer example = new ExampleServer(plugins.getRoot());
        example.server.tick(ticks);
        return example;
    }

    /**
     * Gives the types of the four placed blocks in placement order, then the number of items still
     * in the world, which are its only entities.
     */
    private static List<Object> state(ExampleServer example) {
        return List.of(example.placed.stream().map(Block::getType).toList(), example.world.getEntities().size());
    }

    @Test
    public void warnsThenClearsListedBlocksAndItemsInTheRegion() throws Exception {
        ExampleServer example = run(null, 600);
        String summary = " Blocks will be removed (e.g., Cobwebs, Lava). And Dropped items will be removed.";
        assertEquals(List.of(ClearBlockPlugin.PREFIX + "§eMap clearing in 30 seconds." + summary), example.server.broadcasts);
        assertEquals(List.of(List.of(COBWEB, LAVA, STONE, COBWEB), 3), state(example));
        example.server.tick(10);
        assertEquals(ClearBlockPlugin.PREFIX + "§cMap clearing now." + summary, example.server.broadcasts.get(1));
        // The cobweb at (2,1,2) and the lava at (10,5,10) lie in the region and are cleared. Stone
        // is not listed, and the cobweb at x 11 lies outside the region's 0..10.
        assertEquals(List.of(AIR, AIR, STONE, COBWEB), state(example).get(0));
        assertEquals(List.of(example.itemOutside), example.world.getEntities());
    }

    @Test
    public void disablingDuringTheWarningCancelsTheClear() throws Exception {
        ExampleServer example = run(null, 100);
        example.server.disablePlugin(example.plugin);
        example.server.tick(600);
        assertEquals(1, example.server.broadcasts.size());
        assertEquals(List.of(List.of(COBWEB, LAVA, STONE, COBWEB), 3), state(example));
    }

    @Test
    public void namesIgnoreCaseUnknownNamesAreDroppedAndItemsCanStay() throws Exception {
        ExampleServer example = run("blocks-to-clear: [cobweb, NO_SUCH_BLOCK]\nclear-items-enabled: false\n", 610);
        // "cobweb" matches COBWEB, so only the cobweb inside the region goes, while the lava and
        // all three items stay.
        assertEquals(List.of(List.of(AIR, LAVA, STONE, COBWEB), 3), state(example));
    }

    @Test
    public void disablesItselfWhenNoBlockOrItemIsLeftToClear() throws Exception {
        // DIAMOND fails isBlock in the stub's Material and NO_SUCH_BLOCK matches nothing, so with
        // items off no warning ever goes out.
        ExampleServer example = run("blocks-to-clear: [DIAMOND, NO_SUCH_BLOCK]\nclear-items-enabled: false\n", 610);
        assertEquals(List.of(), example.server.broadcasts);
    }

    @Test
    public void missingRegionChangesNothingAndTheNextIntervalRuns() throws Exception {
        ExampleServer example = run("target-region-id: nowhere\nblocks-to-clear: [COBWEB]\nclear-interval-ticks: 700\n", 710);
        // Three broadcasts come by tick 710: the warning at 1, the "now" message with nothing
        // changed, then the next interval's warning at 701.
        assertEquals(3, example.server.broadcasts.size());
        assertEquals(List.of(List.of(COBWEB, LAVA, STONE, COBWEB), 3), state(example));
    }

    @Test
    public void intervalsWhileAClearIsPendingAreSkipped() throws Exception {
        // Fires at ticks 1, 300, 600 and 900; the clear that began at 1 ends at 604.
        ExampleServer example = run("blocks-to-clear: [COBWEB]\nclear-interval-ticks: 300\n", 910);
        // The warning at 1, its "now" message and the warning at 900 make three. The firings at
        // 300 and 600 add nothing.
        assertEquals(3, example.server.broadcasts.size());
    }
}
