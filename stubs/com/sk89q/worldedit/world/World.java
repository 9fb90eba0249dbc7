// Small working replacement for the region plug-in; see README.
package com.sk89q.worldedit.world;

public interface World {
    String getName();
}
