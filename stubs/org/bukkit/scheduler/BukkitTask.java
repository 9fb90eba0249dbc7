// Stand-in for the Minecraft server API; see README.
package org.bukkit.scheduler;

public interface BukkitTask {
}
