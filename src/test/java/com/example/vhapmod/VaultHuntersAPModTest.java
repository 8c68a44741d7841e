/*
 * Tests the mod on hand-built servers over a temporary world folder. They cover saved progress and
 * unlocks read back after a reload, malformed saved entries being skipped, chest checks handed out
 * through the loot mixin, and the ability tooltip drawn by the tooltip mixin instead of the
 * widget's own. Chest tests write the settings file under config/, and tooltip tests set static
 * fields of the Vault Hunters classes.
 */
package com.example.vhapmod;

import static example.HostExample.hover;
import static example.HostExample.openChest;
import static example.HostExample.widget;
import static net.minecraft.ChatFormatting.BOLD;
import static net.minecraft.ChatFormatting.GOLD;
import static net.minecraft.ChatFormatting.GREEN;
import static net.minecraft.ChatFormatting.RED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.vhapmod.item.ModItems;
import com.example.vhapmod.mixin.AbilityTooltipMixin;
import com.example.vhapmod.mixin.VaultChestLootMixin;
import iskallia.vault.client.gui.overlay.VaultBarOverlay;
import iskallia.vault.client.util.TooltipUtil;
import iskallia.vault.init.ModConfigs;
import iskallia.vault.skill.base.SpecializedSkill;
import iskallia.vault.skill.base.TieredSkill;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VaultHuntersAPModTest {
    /**
     * The path onServerStarting reads, relative to the working directory, so each write here
     * changes what the next server start sees.
     */
    private static final Path SETTINGS = Path.of("config", "apvaulthuntersmod.properties");

    /**
     * A fresh folder for each test, so saved data from one test never reaches another.
     */
    @TempDir
    File world;

    private final UUID alice = UUID.randomUUID();
    private final UUID bob = UUID.randomUUID();

    @Nested
    class SavedData {
        @Test
        void progressAndUnlocksAreReadBackAfterRestart() throws Exception {
            MinecraftServer server = new MinecraftServer(world);
            APProgressData progress = APProgressData.get(server);
            progress.incrementQuestCount();
            progress.setChestCheckCount(alice, 3);
            progress.setChestCheckCount(bob, 7);
            APUnlockData unlocks = APUnlockData.get(server);
            unlocks.addSkill(alice, "dash");
            // Adding dash twice must still leave a single entry.
            unlocks.addSkill(alice, "dash");
            unlocks.addTalent(alice, "haste");
            unlocks.addExpertise(bob, "fortunate");
            unlocks.addMod(bob, "waystones");
            // Saving and then opening a second server on the same folder makes the data come back
            // from disk, not from the first server's memory.
            server.save();

            MinecraftServer restarted = new MinecraftServer(world);
            progress = APProgressData.get(restarted);
            // The first element is the Integer 1, so this also pins the quest count to an int; an
            // id never seen reads as 0.
            assertEquals(List.of(1, 3L, 7L, 0L), List.of(progress.getCompletedQuestCount(), progress.getChestCheckCount(alice),
                    progress.getChestCheckCount(bob), progress.getChestCheckCount(UUID.randomUUID())));
            unlocks = APUnlockData.get(restarted);
            // bob never got a skill, so an empty set, not null, is expected for him.
            assertEquals(List.of(Set.of("dash"), Set.of("haste"), Set.of("fortunate"), Set.of("waystones"), Set.of()),
                    List.of(unlocks.getUnlockedSkills(alice), unlocks.getUnlockedTalents(alice),
                            unlocks.getUnlockedExpertises(bob), unlocks.getUnlockedMods(bob), unlocks.getUnlockedSkills(bob)));
        }

        @Test
        void entriesWithoutPlayerIdAndKeysThatAreNoUuidAreSkipped() {
            // Hand-built saved tag with one count entry lacking PlayerId and one skill key that is
            // no UUID; loading must skip both and keep alice's values.
            CompoundTag counted = new CompoundTag();
            counted.m_128362_("PlayerId", alice);
            counted.m_128356_("Count", 4);
            CompoundTag anonymous = new CompoundTag();
            anonymous.m_128356_("Count", 9);
            ListTag counts = new ListTag();
            // The entry without PlayerId comes first, so the loader has to pass over it rather
            // than stop.
            counts.add(anonymous);
            counts.add(counted);
            ListTag skillList = new ListTag();
            skillList.add(StringTag.m_129297_("dash"));
            CompoundTag skills = new CompoundTag();
            skills.m_128365_("not-a-uuid", skillList);
            skills.m_128365_(alice.toString(), skillList);
            CompoundTag saved = new CompoundTag();
            saved.m_128365_("ChestCheckCounts", counts);
            saved.m_128365_("UnlockedSkills", skills);
            assertEquals(4, new APProgressData(saved).getChestCheckCount(alice));
            assertEquals(Set.of("dash"), new APUnlockData(saved).getUnlockedSkills(alice));
        }
    }

    @Nested
    class ChestChecks {
        /**
         * Writes the settings, registers the items, starts a server on the temp world and returns
         * alice on it; keys left out keep their defaults.
         */
        private ServerPlayer startWith(String settings) throws Exception {
            Files.createDirectories(SETTINGS.getParent());
            Files.writeString(SETTINGS, settings);
            new VaultHuntersAPMod();
            MinecraftServer server = new MinecraftServer(world);
            VaultHuntersAPMod.onServerStarting(new ServerStartingEvent(server));
            return new ServerPlayer(server, alice, "Alice");
        }

        private static List<Long> locationIds(List<ItemStack> stacks) {
            return stacks.stream().map(stack -> stack.m_41784_().m_128454_("LocationId")).toList();
        }

        @Test
        void loadWithoutSettingsFileKeepsDefaults() throws Exception {
            // With no file, onServerStarting falls back to 0.25, and getManager gives the manager
            // of this newest start.
            Files.deleteIfExists(SETTINGS);
            VaultHuntersAPMod.onServerStarting(new ServerStartingEvent(new MinecraftServer(world)));
            assertEquals(0.25f, VaultHuntersAPMod.getManager().getNormalChestWeight());
        }

        @Test
        void checksComeInOrderOncePerChestDroppedWhenFullAndStopAtTheCount() throws Exception {
            // Weight 1 with a cap of 3, so the assertions expect a check from each new chest until
            // three have been handed out.
            ServerPlayer player = startWith("normalChestWeight=1\nchestCheckCount=3\n");
            // The same chest object is opened twice, and only one check is expected from it.
            VaultChestLootMixin chest = new VaultChestLootMixin() {};
            openChest(chest, player);
            openChest(chest, player);
            openChest(new VaultChestLootMixin() {}, player);
            List<ItemStack> items = player.m_150109_().items;
            assertEquals(List.of(50000L, 50001L), locationIds(items));
            assertEquals(ModItems.CHECK_ITEM.get(), items.get(0).item());
            // Fills the inventory up to its 36 slots with plain items so the next check cannot
            // fit.
            while (player.m_150109_().m_36054_(new ItemStack(new Item(new Item.Properties())))) {
            }
            // This chest's check, 50002, must go to the dropped list; the next chest gets nothing
            // because the cap of 3 has been reached.
            openChest(new VaultChestLootMixin() {}, player);
            openChest(new VaultChestLootMixin() {}, player);
            assertEquals(List.of(50002L), locationIds(player.dropped));
        }

        @Test
        void weightZeroGivesNoCheck() throws Exception {
            // Weight 0 with the default cap of 100: twenty chests must add no item.
            ServerPlayer player = startWith("normalChestWeight=0\n");
            for (int chest = 0; chest < 20; chest++) {
                openChest(new VaultChestLootMixin() {}, player);
            }
            assertTrue(player.m_150109_().items.isEmpty());
        }
    }

    @Nested
    class Tooltip {
        /**
         * Index 0 is rampage, index 1 is rampage_chain (locked, level 20) and index 2 is
         * rampage_leech (unlocked).
         */
        private final List<TieredSkill> rampages = List.of(new TieredSkill("rampage", "Rampage", true, 1),
                new TieredSkill("rampage_chain", "Rampage: Chain", false, 20),
                new TieredSkill("rampage_leech", "Rampage: Leech", true, 20));
        /**
         * chain points at rampage_chain and is not unlocked; selected is the group whose choice,
         * index 2, is Rampage: Leech.
         */
        private final SpecializedSkill chain = new SpecializedSkill("Rampage", false, 1, rampages);
        private final SpecializedSkill selected = new SpecializedSkill("Rampage", true, 2, rampages);

        private static FormattedCharSequence line(String text, ChatFormatting... formats) {
            return new FormattedCharSequence(text, List.of(formats));
        }

        @Test
        void lockedSpecializationShowsItsLinesInPlaceOfTheWidgetTooltip() throws Exception {
            // No client unlocks, level 10 below the required 20 and a gate naming Ghost Walk, so
            // every warning line is expected.
            APSkillLockManager.setClientUnlockedSkills(Set.of());
            VaultBarOverlay.vaultLevel = 10;
            ModConfigs.SKILL_GATES.lockedBy.put("rampage_chain", List.of("Ghost Walk"));
            assertTrue(hover(widget(true, chain, selected)).isCancelled());
            assertEquals(List.of(line("Rampage: Chain"), line("Rampage", GOLD, BOLD),
                    line("Locked by Archipelago", RED, BOLD), line("Selected: Rampage: Leech", RED),
                    line("Requires Vault Level 20", RED), line("Cannot be unlocked alongside:", RED),
                    line("- Ghost Walk", RED)), TooltipUtil.drawn);
            // Clears the gate so later tests see no Ghost Walk lines.
            ModConfigs.SKILL_GATES.lockedBy.clear();
        }

        @Test
        void skillHandedOverAtLoginIsNotLockedByArchipelago() throws Exception {
            MinecraftServer server = new MinecraftServer(world);
            APUnlockData.get(server).addSkill(alice, "rampage_chain");
            // Logging in copies alice's saved rampage_chain unlock into the client set read by the
            // tooltip.
            VaultHuntersAPMod.onPlayerLoggedIn(new PlayerEvent.PlayerLoggedInEvent(new ServerPlayer(server, alice, "Alice")));
            VaultBarOverlay.vaultLevel = 20;
            assertTrue(hover(widget(true, chain, chain)).isCancelled());
            // Level 20 meets the requirement, so that line turns green, and neither the
            // Archipelago lock line nor a selection line is expected.
            assertEquals(List.of(line("Rampage: Chain"), line("Rampage", GOLD, BOLD),
                    line("Requires Vault Level 20", GREEN)), TooltipUtil.drawn);
        }

        @Test
        void notHoveredOrMissingWidgetMethodKeepsTheWidgetTooltip() throws Exception {
            // A widget that is not hovered, and one lacking the widget methods the mixin looks up,
            // both keep their own tooltip.
            assertFalse(hover(widget(false, chain, selected)).isCancelled());
            assertFalse(hover(new AbilityTooltipMixin() {}).isCancelled());
        }
    }
}
