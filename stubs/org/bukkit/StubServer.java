// Stand-in for the Minecraft server; see README. It runs ticks on demand, asynchronous ones on a pool thread.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class StubServer implements Server, PluginManager, BukkitScheduler {
    private record Task(Plugin owner, Runnable body, long due, long period) implements BukkitTask {
    }

    /** Every message broadcast so far. */
    public final List<String> broadcasts = new ArrayList<>();
    private final List<World> worlds = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final Set<Plugin> enabled = new HashSet<>();
    private long tick;

    public StubWorld createWorld(String name) {
        StubWorld world = new StubWorld(name);
        worlds.add(world);
        return world;
    }

    /** Loads and enables the plug-in that plugin.yml names, with its data folder in pluginsFolder. */
    public JavaPlugin loadPlugin(File pluginsFolder) throws ReflectiveOperationException {
        // Reads plugin.yml from the classpath and skips Bukkit's load checks, such as
        // dependencies.
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(pluginsFolder, name));
        enabled.add(plugin);
        plugin.onEnable();
        return plugin;
    }

    /** Runs the given number of ticks, each running the tasks then due; a timer is due again a period later. */
    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            tick++;
            for (Task task : List.copyOf(tasks)) {
                if (task.due <= tick && tasks.remove(task)) {
                    if (task.period > 0) {
                        tasks.add(new Task(task.owner, task.body, task.due + task.period, task.period));
                    }
                    task.body.run();
                }
            }
        }
    }

    private BukkitTask schedule(Plugin owner, Runnable body, long delay, long period) {
        Task task = new Task(owner, body, tick + delay, period);
        tasks.add(task);
        return task;
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return schedule(plugin, task, 1, 0);
    }

    @Override
    public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
        return runTaskTimerAsynchronously(plugin, task, delay, 0);
    }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        // Unlike Bukkit, whose asynchronous tasks run alongside the main thread, this tick waits
        // until the pool thread finishes the body.
        return schedule(plugin, () -> CompletableFuture.runAsync(task).join(), delay, period);
    }

    @Override
    public void cancelTasks(Plugin plugin) {
        tasks.removeIf(task -> task.owner == plugin);
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        if (enabled.remove(plugin)) {
            ((JavaPlugin) plugin).onDisable();
            cancelTasks(plugin);
        }
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public int broadcastMessage(String message) {
        System.out.println(message);
        broadcasts.add(message);
        // Always returns 0, whereas Bukkit returns the number of players the message reached.
        return 0;
    }

    @Override
    public List<World> getWorlds() {
        return worlds;
    }
}
