// Stand-in for the Minecraft server API; see README.
package org.bukkit.entity;

import java.util.UUID;

public interface Entity {
    UUID getUniqueId();

    void remove();
}
