/*
 * Hooks the start of a vault chest's loot generation to sometimes give the opening server player
 * an item for the next chest check location. The chance comes from the manager's normal chest
 * weight. The per-chest flag is set only after an item was handed over, so a failed roll or an
 * unavailable id lets a later generation on the same chest try again.
 */
package com.example.vhapmod.mixin;

import com.example.vhapmod.VaultHuntersAPMod;
import com.example.vhapmod.VaultHuntersManager;
import com.example.vhapmod.item.ModItems;

import java.util.Random;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin on VaultChestTileEntity.generateChestLoot() that may give the opening
 * player a check item, at most once per chest.
 */
@Mixin(targets = "iskallia.vault.block.entity.VaultChestTileEntity", remap = false)
public abstract class VaultChestLootMixin {

    private static final Logger LOGGER = LogManager.getLogger();
    private static final Random RANDOM = new Random();
    @Unique private boolean vhapmod$hasGivenCheck = false;

    @Inject(method = "generateChestLoot", at = @At("HEAD"), remap = false, require = 0)
    private void onGenerateChestLoot(Player source, boolean compress, CallbackInfo ci) {
        if (vhapmod$hasGivenCheck) return;

        if (!(source instanceof ServerPlayer serverPlayer)) return;

        VaultHuntersManager manager = VaultHuntersAPMod.getManager();
        if (manager == null) return;

        float checkChance = manager.getNormalChestWeight();
        // nextFloat is in [0, 1), so a weight of 0.25 passes for draws below 0.25 (25%), a weight
        // of 0 never passes, and a weight of 1 or more always passes.
        if (RANDOM.nextFloat() >= checkChance) return;

        long locationId = manager.getNextChestCheckId(serverPlayer);
        // An id of 0 means no check is available; the flag stays unset.
        if (locationId == 0L) return;

        // This value is used for logging only; for example, id 50000 gives #1 and id 50004 gives
        // #5.
        int checkNumber = (int)(locationId - 50000L + 1L);
        LOGGER.info("Player {} found chest check #{} ({}% chance)",
                serverPlayer.m_7755_().getString(), checkNumber, checkChance * 100f);

        ItemStack checkItem = ModItems.getCheckItemStack(locationId);
        boolean added = serverPlayer.m_150109_().m_36054_(checkItem);
        // If m_36054_ reports false, the same stack is passed to m_36176_ instead.
        if (!added) {
            serverPlayer.m_36176_(checkItem, false);
        }

        vhapmod$hasGivenCheck = true;
    }
}
