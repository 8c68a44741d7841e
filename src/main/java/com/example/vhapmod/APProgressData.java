/*
 * Keeps progress for one save: a single completed-quest count shared by all players, and a
 * chest-check count per player keyed by UUID. get fetches the instance by DATA_NAME from the
 * storage reached through the server's m_129783_ level. The CompoundTag constructor reads back the
 * same keys that m_7176_ writes, so the key names in both must match. Both mutators call m_77762_
 * after changing state.
 */
package com.example.vhapmod;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class APProgressData extends SavedData {
    private static final String DATA_NAME = "apvaulthuntersmod_progress";

    private int completedQuestCount;
    /**
     * Players with no entry read as 0 through getChestCheckCount, and nothing here ever removes an
     * entry.
     */
    private final Map<UUID, Long> chestCheckCounts;

    public APProgressData() {
        this.completedQuestCount = 0;
        this.chestCheckCounts = new HashMap<>();
    }

    public APProgressData(CompoundTag tag) {
        this.completedQuestCount = tag.m_128451_("CompletedQuestCount");
        this.chestCheckCounts = new HashMap<>();

        // Entries that fail the PlayerId check are skipped, and if a UUID appears twice the Count
        // read last wins.
        ListTag chestCounts = tag.m_128437_("ChestCheckCounts", 10);
        for (int i = 0; i < chestCounts.size(); i++) {
            CompoundTag entry = chestCounts.m_128728_(i);
            if (entry.m_128403_("PlayerId")) {
                chestCheckCounts.put(entry.m_128342_("PlayerId"), entry.m_128454_("Count"));
            }
        }
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128405_("CompletedQuestCount", this.completedQuestCount);

        ListTag chestCounts = new ListTag();
        // Each player becomes its own compound holding PlayerId and Count, and the list order
        // follows HashMap iteration, so it carries no meaning.
        for (Map.Entry<UUID, Long> entry : this.chestCheckCounts.entrySet()) {
            CompoundTag value = new CompoundTag();
            value.m_128362_("PlayerId", entry.getKey());
            value.m_128356_("Count", entry.getValue());
            chestCounts.add(value);
        }
        tag.m_128365_("ChestCheckCounts", chestCounts);
        return tag;
    }

    /**
     * Returns the value after the increment, so a count of 4 yields 5.
     */
    public int incrementQuestCount() {
        this.completedQuestCount++;
        m_77762_();
        return this.completedQuestCount;
    }

    public int getCompletedQuestCount() {
        return this.completedQuestCount;
    }

    public long getChestCheckCount(UUID playerId) {
        return this.chestCheckCounts.getOrDefault(playerId, 0L);
    }

    /**
     * Replaces the stored value rather than adding to it, so a caller that wants to add must read
     * getChestCheckCount first.
     */
    public void setChestCheckCount(UUID playerId, long count) {
        this.chestCheckCounts.put(playerId, count);
        m_77762_();
    }

    public static APProgressData get(MinecraftServer server) {
        DimensionDataStorage storage = server.m_129783_().m_8895_();
        return storage.m_164861_(
                APProgressData::new,
                APProgressData::new,
                DATA_NAME
        );
    }
}
