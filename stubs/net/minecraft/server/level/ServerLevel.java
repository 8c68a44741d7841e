// Stand-in for Minecraft's server world: only its saved data storage.
package net.minecraft.server.level;

import net.minecraft.world.level.storage.DimensionDataStorage;

public record ServerLevel(DimensionDataStorage m_8895_) {
}
