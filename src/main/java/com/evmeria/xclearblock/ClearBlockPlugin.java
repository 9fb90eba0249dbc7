/*
 * Periodically clears configured block types and dropped items from one WorldGuard region. On
 * enable it loads the config, checks that WorldGuard is present, then starts an asynchronous
 * repeating timer. Each cycle sets the running flag, broadcasts a 30-second warning on the main
 * thread, and after WARNING_DELAY_TICKS broadcasts again and hands a ClearTask to the main thread.
 * ClearTask clears the flag through setRunning, so cycles never overlap.
 */
package com.evmeria.xclearblock;

import com.sk89q.worldguard.WorldGuard;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.plugin.java.JavaPlugin;

public class ClearBlockPlugin extends JavaPlugin {

    private Set<Material> blocksToClear;
    /**
     * Stays true from the start of a cycle until ClearTask calls setRunning(false); while it is
     * true, every timer tick is skipped.
     */
    private boolean isRunning = false;
    private String targetRegionId;
    private WorldGuard worldGuard;
    private boolean clearItemsEnabled;

    // Constants
    public static final String PREFIX = ChatColor.YELLOW + "[Clearing] " + ChatColor.RESET + "⚡ ";
    private static final long WARNING_DELAY_TICKS = 600L; // 30 seconds (30 * 20 ticks)

    @Override
    public void onEnable() {
        // Writes the bundled default config only if none exists, so loadConfig below always has a
        // file to read.
        saveDefaultConfig();
        loadConfig();

        // Disables the plugin when there is nothing to do: no valid block types and item clearing
        // turned off.
        if (blocksToClear.isEmpty() && !clearItemsEnabled) {
            getLogger().warning("No blocks or items were configured for clearing! Disabling plugin.");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }

        // If the WorldGuard classes are absent, this reference fails with NoClassDefFoundError
        // rather than returning null.
        try {
            worldGuard = WorldGuard.getInstance();
        } catch (NoClassDefFoundError e) {
            getLogger().severe("WorldGuard not found! Is it installed and running? Disabling plugin.");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }

        // The default of 72000 ticks is one hour at 20 ticks per second.
        long intervalTicks = getConfig().getLong("clear-interval-ticks", 72000L);

        // The initial delay is 0, so the first warning goes out as soon as the plugin is enabled.
        getServer().getScheduler().runTaskTimerAsynchronously(this, () -> {
            if (isRunning) {
                getLogger().warning("Previous clear task is still running! Skipping this interval.");
                return;
            }
            // The flag is set before the 30-second delay, so a tick arriving during the warning
            // period is skipped too.
            isRunning = true;

            // Announce the clear is about to start
            getServer().getScheduler().runTask(this, () -> {
                String message = PREFIX + ChatColor.YELLOW + "Map clearing in 30 seconds. " + getClearingSummary();
                getServer().broadcastMessage(message);
            });

            // Schedule the actual clearing task for later
            getServer().getScheduler().runTaskLaterAsynchronously(this, () -> {
                // Announce the clear is starting NOW
                getServer().getScheduler().runTask(this, () -> {
                    String message = PREFIX + ChatColor.RED + "Map clearing now. " + getClearingSummary();
                    getServer().broadcastMessage(message);
                });

                // Run the main task
                executeChangesSync(new ClearTask(this, blocksToClear, clearItemsEnabled));

            }, WARNING_DELAY_TICKS);

        }, 0L, intervalTicks);

        getLogger().info("ClearBlockPlugin enabled! Target region: '" + targetRegionId + "'.");
    }

    private void loadConfig() {
        targetRegionId = getConfig().getString("target-region-id", "my_clearing_region");
        clearItemsEnabled = getConfig().getBoolean("clear-items-enabled", true);

        // Names are upper-cased, so "cobweb" matches COBWEB. Unknown names are logged and dropped,
        // non-block materials are dropped silently, and duplicates collapse into the set.
        List<String> materialNames = getConfig().getStringList("blocks-to-clear");
        blocksToClear = materialNames.stream()
                .map(name -> {
                    try {
                        return Material.valueOf(name.toUpperCase());
                    } catch (IllegalArgumentException e) {
                        getLogger().warning("Invalid material name in config: " + name);
                        return null;
                    }
                })
                .filter(material -> material != null && material.isBlock())
                .collect(Collectors.toSet());
    }

    /**
     * With blocks configured and items enabled this gives "Blocks will be removed (e.g., Cobwebs,
     * Lava). And Dropped items will be removed." The block text is fixed and does not list the
     * configured materials.
     */
    private String getClearingSummary() {
        StringBuilder summary = new StringBuilder();
        if (blocksToClear != null && !blocksToClear.isEmpty()) {
            summary.append("Blocks will be removed (e.g., Cobwebs, Lava).");
        }
        if (clearItemsEnabled) {
            if (summary.length() > 0) summary.append(" And ");
            summary.append("Dropped items will be removed.");
        }
        if (summary.length() == 0) {
            return "Clearing mechanism is active, but nothing is configured to be removed.";
        }
        return summary.toString();
    }


    /**
     * Runs the task on the main server thread at the next tick; async callers use this before
     * touching world state.
     */
    public void executeChangesSync(Runnable changes) {
        getServer().getScheduler().runTask(this, changes);
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }

    // --- Getters ---
    public WorldGuard getWorldGuard() { return worldGuard; }
    public String getTargetRegionId() { return targetRegionId; }
    public boolean isClearItemsEnabled() { return clearItemsEnabled; }

    @Override
    public void onDisable() {
        // Cancels the repeating timer and any delayed clear that is still pending.
        getServer().getScheduler().cancelTasks(this);
        getLogger().info("ClearBlockPlugin disabled.");
    }
}
