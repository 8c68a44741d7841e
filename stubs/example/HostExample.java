// Example that plays the host on a world folder.
package example;

import com.example.vhapmod.APUnlockData;
import com.example.vhapmod.VaultHuntersAPMod;
import com.example.vhapmod.mixin.AbilityTooltipMixin;
import com.example.vhapmod.mixin.VaultChestLootMixin;
import iskallia.vault.client.gui.overlay.VaultBarOverlay;
import iskallia.vault.client.util.TooltipUtil;
import iskallia.vault.init.ModConfigs;
import iskallia.vault.skill.base.SpecializedSkill;
import iskallia.vault.skill.base.TieredSkill;
import java.io.File;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class HostExample {
    public static void main(String[] args) throws Exception {
        Configurator.setRootLevel(Level.INFO);
        new VaultHuntersAPMod();
        MinecraftServer server = new MinecraftServer(new File(args[0]));
        VaultHuntersAPMod.onServerStarting(new ServerStartingEvent(server));
        ServerPlayer player = new ServerPlayer(server, UUID.nameUUIDFromBytes("Dev".getBytes()), "Dev");
        APUnlockData.get(server).addSkill(player.m_20148_(), "vault_dash");
        VaultHuntersAPMod.onPlayerLoggedIn(new PlayerEvent.PlayerLoggedInEvent(player));
        for (int chest = 0; chest < 10; chest++) {
            openChest(new VaultChestLootMixin() {}, player);
        }
        player.m_150109_().items.forEach(stack -> System.out.println("Check item: LocationId " + stack.m_41784_().m_128454_("LocationId")));

        VaultBarOverlay.vaultLevel = 10;
        ModConfigs.SKILL_GATES.lockedBy.put("rampage_chain", List.of("Ghost Walk"));
        List<TieredSkill> skills = List.of(new TieredSkill("vault_dash", "Vault Dash", false, 5),
                new TieredSkill("rampage_chain", "Rampage: Chain", false, 20), new TieredSkill("rampage_leech", "Rampage: Leech", true, 20));
        for (int index = 0; index < 2; index++) {
            SpecializedSkill node = new SpecializedSkill("Abilities", false, index, skills);
            System.out.println("Tooltip (cancelled: " + hover(widget(true, node, new SpecializedSkill("Abilities", true, 2, skills))).isCancelled() + "):");
            TooltipUtil.drawn.forEach(line -> System.out.println("  " + line.text() + " " + line.formats()));
        }
        server.save();
    }

    public static void openChest(VaultChestLootMixin chest, ServerPlayer player) throws ReflectiveOperationException {
        Weaving.inject(chest, "onGenerateChestLoot", player, false, new CallbackInfo("generateChestLoot", false));
    }

    public static CallbackInfo hover(AbilityTooltipMixin widget) throws ReflectiveOperationException {
        CallbackInfo ci = new CallbackInfo("renderHover", true);
        Weaving.inject(widget, "addAPTooltip", null, 0, 0, 0f, ci);
        return ci;
    }

    // The woven ability widget, declaring the methods the tooltip mixin looks up.
    public static AbilityTooltipMixin widget(boolean hovered, SpecializedSkill node, SpecializedSkill group) {
        return new AbilityTooltipMixin() {
            boolean m_5953_(double mouseX, double mouseY) { return hovered; }
            SpecializedSkill makeAbilityNode() { return node; }
            TieredSkill getAbility() { return node.getSpecialization(); }
            boolean isSpecialization() { return true; }
            boolean isLocked() { return !node.getSpecialization().isUnlocked(); }
            SpecializedSkill getAbilityGroup() { return group; }
        };
    }
}
