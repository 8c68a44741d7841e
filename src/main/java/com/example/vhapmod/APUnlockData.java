/*
 * Records, per player UUID, which string IDs have been unlocked in four separate categories:
 * skills, talents, expertises and mods. Each category map is saved as its own compound keyed by
 * the UUID string, holding a list of string tags, and the CompoundTag constructor reads the same
 * four keys back through loadUnlockMap. The add methods create a player's set on first use and
 * call m_77762_, while the getters hand out copies. get looks the instance up by DATA_NAME in the
 * same storage that APProgressData uses.
 */
package com.example.vhapmod;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class APUnlockData extends SavedData {
    private static final Logger LOGGER = LogManager.getLogger();
    private static final String DATA_NAME = "apvaulthuntersmod_unlocks";

    // Player UUID -> Set of unlocked resource IDs
    private final Map<UUID, Set<String>> unlockedSkills = new HashMap<>();
    private final Map<UUID, Set<String>> unlockedTalents = new HashMap<>();
    private final Map<UUID, Set<String>> unlockedExpertises = new HashMap<>();
    private final Map<UUID, Set<String>> unlockedMods = new HashMap<>();

    public APUnlockData() {
        // Default constructor
    }

    // Constructor for loading from NBT
    public APUnlockData(CompoundTag tag) {
        // A missing category key leaves that map empty rather than failing the whole load.
        if (tag.m_128441_("UnlockedSkills")) {
            loadUnlockMap(tag.m_128469_("UnlockedSkills"), unlockedSkills);
        }
        if (tag.m_128441_("UnlockedTalents")) {
            loadUnlockMap(tag.m_128469_("UnlockedTalents"), unlockedTalents);
        }
        if (tag.m_128441_("UnlockedExpertises")) {
            loadUnlockMap(tag.m_128469_("UnlockedExpertises"), unlockedExpertises);
        }
        if (tag.m_128441_("UnlockedMods")) {
            loadUnlockMap(tag.m_128469_("UnlockedMods"), unlockedMods);
        }

        LOGGER.info("Loaded AP unlock data from disk");
    }

    /**
     * Merges into the given map. A key that UUID.fromString rejects is logged and skipped while
     * the remaining players still load, and duplicate IDs within one list collapse into a single
     * set entry.
     */
    private void loadUnlockMap(CompoundTag tag, Map<UUID, Set<String>> map) {
        for (String key : tag.m_128431_()) {
            try {
                UUID uuid = UUID.fromString(key);
                ListTag list = tag.m_128437_(key, 8); // 8 = STRING tag type

                Set<String> unlocks = new HashSet<>();
                for (int i = 0; i < list.size(); i++) {
                    unlocks.add(list.m_128778_(i));
                }

                map.put(uuid, unlocks);

            } catch (IllegalArgumentException e) {
                LOGGER.warn("Invalid UUID in unlock data: {}", key);
            }
        }
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128365_("UnlockedSkills", saveUnlockMap(unlockedSkills));
        tag.m_128365_("UnlockedTalents", saveUnlockMap(unlockedTalents));
        tag.m_128365_("UnlockedExpertises", saveUnlockMap(unlockedExpertises));
        tag.m_128365_("UnlockedMods", saveUnlockMap(unlockedMods));

        LOGGER.info("Saved AP unlock data to disk");
        return tag;
    }

    /**
     * This is the inverse of loadUnlockMap: it writes one list per player under the UUID's string
     * form, which UUID.fromString parses back on load. A player with an empty set still gets an
     * empty list.
     */
    private CompoundTag saveUnlockMap(Map<UUID, Set<String>> map) {
        CompoundTag tag = new CompoundTag();

        for (Map.Entry<UUID, Set<String>> entry : map.entrySet()) {
            ListTag list = new ListTag();

            for (String unlock : entry.getValue()) {
                list.add(StringTag.m_129297_(unlock));
            }

            tag.m_128365_(entry.getKey().toString(), list);
        }

        return tag;
    }

    // Getters
    public Set<String> getUnlockedSkills(UUID playerId) {
        // Returns a fresh copy even for unknown players, so a caller's edits never reach the
        // stored sets and changes must go through the add methods.
        return new HashSet<>(unlockedSkills.getOrDefault(playerId, new HashSet<>()));
    }

    public Set<String> getUnlockedTalents(UUID playerId) {
        return new HashSet<>(unlockedTalents.getOrDefault(playerId, new HashSet<>()));
    }

    public Set<String> getUnlockedExpertises(UUID playerId) {
        return new HashSet<>(unlockedExpertises.getOrDefault(playerId, new HashSet<>()));
    }

    public Set<String> getUnlockedMods(UUID playerId) {
        return new HashSet<>(unlockedMods.getOrDefault(playerId, new HashSet<>()));
    }

    public void addSkill(UUID playerId, String skill) {
        // computeIfAbsent creates the set on a player's first unlock. Adding an ID that is already
        // present leaves the set unchanged, but m_77762_ is still called.
        unlockedSkills.computeIfAbsent(playerId, k -> new HashSet<>()).add(skill);
        m_77762_();
    }

    public void addTalent(UUID playerId, String talent) {
        unlockedTalents.computeIfAbsent(playerId, k -> new HashSet<>()).add(talent);
        m_77762_();
    }

    public void addExpertise(UUID playerId, String expertise) {
        unlockedExpertises.computeIfAbsent(playerId, k -> new HashSet<>()).add(expertise);
        m_77762_();
    }

    public void addMod(UUID playerId, String mod) {
        unlockedMods.computeIfAbsent(playerId, k -> new HashSet<>()).add(mod);
        m_77762_();
    }

    public static APUnlockData get(MinecraftServer server) {
        DimensionDataStorage storage = server.m_129783_().m_8895_();
        return storage.m_164861_(
                APUnlockData::new,
                APUnlockData::new,
                DATA_NAME
        );
    }
}
