// Stand-in for the Minecraft server on a world folder.
package net.minecraft.server;

import java.io.File;
import java.io.IOException;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class MinecraftServer {
    private final ServerLevel overworld;

    public MinecraftServer(File worldFolder) {
        overworld = new ServerLevel(new DimensionDataStorage(new File(worldFolder, "data")));
    }

    public ServerLevel m_129783_() { return overworld; }

    /**
     * Saves only overworld data storage; real servers also save chunks.
     */
    public void save() throws IOException { overworld.m_8895_().save(); }
}
