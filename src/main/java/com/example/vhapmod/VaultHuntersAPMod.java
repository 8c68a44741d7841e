/*
 * Connects the mod to Forge. Constructing it registers the mod's items. The server-starting
 * handler reads optional settings and builds the shared VaultHuntersManager. The login handler
 * copies the player's unlocked skills from saved data into APSkillLockManager. The manager sits in
 * a static field, so each server start replaces it.
 */
package com.example.vhapmod;

import com.example.vhapmod.item.ModItems;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(VaultHuntersAPMod.MOD_ID)
@Mod.EventBusSubscriber(modid = VaultHuntersAPMod.MOD_ID)
public class VaultHuntersAPMod {
    public static final String MOD_ID = "apvaulthuntersmod";
    private static final Logger LOGGER = LogManager.getLogger();

    private static VaultHuntersManager manager;

    public VaultHuntersAPMod() {
        // Hooks the item register to the mod bus; ModItems.CHECK_ITEM cannot be resolved before
        // this runs.
        ModItems.ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }

    // Null until a server starts.
    public static VaultHuntersManager getManager() {
        return manager;
    }

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        // config/ is relative to the working directory; a missing file keeps the defaults.
        Properties settings = new Properties();
        Path file = Path.of("config", MOD_ID + ".properties");
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                settings.load(reader);
            } catch (IOException e) {
                LOGGER.warn("Could not read {}, using defaults", file, e);
            }
        }
        // A non-numeric value makes parseFloat or parseLong throw NumberFormatException out of
        // this handler, which leaves manager unchanged.
        manager = new VaultHuntersManager(event.getServer(),
                Float.parseFloat(settings.getProperty("normalChestWeight", "0.25")),
                Long.parseLong(settings.getProperty("chestCheckCount", "100")));
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Replaces the whole client set with this player's saved skills; a player with none gets
        // an empty set.
        APSkillLockManager.setClientUnlockedSkills(
                APUnlockData.get(event.getPlayer().m_20194_()).getUnlockedSkills(event.getPlayer().m_20148_()));
    }
}
