/*
 * Registers the mod's single check item in a deferred item register and builds stacks of it that
 * carry an Archipelago location id as a long under LocationId.
 */
package com.example.vhapmod.item;

import com.example.vhapmod.VaultHuntersAPMod;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, VaultHuntersAPMod.MOD_ID);

    public static final RegistryObject<Item> CHECK_ITEM =
            ITEMS.register("check_item", () -> new Item(new Item.Properties()));

    public static ItemStack getCheckItemStack(long locationId) {
        // CHECK_ITEM.get() throws until ITEMS is registered on the mod bus, which the mod's
        // constructor does.
        ItemStack stack = new ItemStack(CHECK_ITEM.get());
        stack.m_41784_().m_128356_("LocationId", locationId);
        return stack;
    }
}
