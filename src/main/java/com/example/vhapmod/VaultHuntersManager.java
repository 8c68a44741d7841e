/*
 * Hands out chest-check location ids per player from the found counters in APProgressData, capped
 * by the check count read at server start.
 */
package com.example.vhapmod;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class VaultHuntersManager {
    private final MinecraftServer server;
    private final float normalChestWeight;
    private final long chestCheckCount;

    public VaultHuntersManager(MinecraftServer server, float normalChestWeight, long chestCheckCount) {
        this.server = server;
        this.normalChestWeight = normalChestWeight;
        this.chestCheckCount = chestCheckCount;
    }

    public float getNormalChestWeight() {
        return normalChestWeight;
    }

    // Chest locations are 50000, 50001, ... counted per player; 0 once all are found.
    public long getNextChestCheckId(ServerPlayer player) {
        APProgressData progress = APProgressData.get(server);
        long found = progress.getChestCheckCount(player.m_20148_());
        // Example with a cap of 3: counts 0, 1 and 2 are raised and give 50000 to 50002, and at 3
        // nothing is written. A cap of 0 gives 0 on the first call.
        if (found >= chestCheckCount) return 0L;
        progress.setChestCheckCount(player.m_20148_(), found + 1);
        return 50000L + found;
    }
}
