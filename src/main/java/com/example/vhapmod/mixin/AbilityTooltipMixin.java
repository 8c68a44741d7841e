/*
 * Replaces an ability widget's hover tooltip with a custom one. At the start of renderHover it
 * reads widget state by reflection through invoke, invokeBoolean and findMethod. From that state
 * it builds a list of lines: the specialization name, an optional gold heading, an Archipelago
 * lock notice, a conflicting group selection, the vault level requirement and skill-gate
 * conflicts. It draws them with TooltipUtil and then cancels the original method. Any exception,
 * such as a missing method or a failed cast, is swallowed before ci.cancel() is reached, so the
 * original renderHover then runs as usual.
 */
package com.example.vhapmod.mixin;

import com.example.vhapmod.APSkillLockManager;
import com.mojang.blaze3d.vertex.PoseStack;

import iskallia.vault.client.gui.overlay.VaultBarOverlay;
import iskallia.vault.client.gui.screen.player.legacy.widget.AbilityWidgetSelectable;
import iskallia.vault.client.util.TooltipUtil;
import iskallia.vault.init.ModConfigs;
import iskallia.vault.skill.base.SpecializedSkill;
import iskallia.vault.skill.base.TieredSkill;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.util.FormattedCharSequence;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = AbilityWidgetSelectable.class, remap = false)
public abstract class AbilityTooltipMixin {

    @Inject(method = "renderHover", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void addAPTooltip(PoseStack poseStack, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        try {
            // When m_5953_ returns false the method returns without cancelling, so the original
            // renderHover runs unchanged.
            if (!invokeBoolean("m_5953_", mouseX, mouseY)) return;

            SpecializedSkill abilityNode = (SpecializedSkill) invoke("makeAbilityNode");
            TieredSkill ability = (TieredSkill) invoke("getAbility");
            // A null node or ability also leaves the original tooltip in place, because no cancel
            // happens.
            if (abilityNode == null || ability == null) return;
            List<FormattedCharSequence> tooltip = new ArrayList<>();
            tooltip.add(new TextComponent(abilityNode.getSpecialization().getName()).m_7532_());
            boolean specialization = invokeBoolean("isSpecialization");
            if (specialization) {
                tooltip.add(new TextComponent(abilityNode.getName())
                        .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD)
                        .m_7532_());
            }

            // The red notice is added only when both the skill's own unlocked flag and the
            // client-side Archipelago lock manager report the skill as locked.
            if (!ability.isUnlocked() && !APSkillLockManager.isSkillUnlockedClient(ability.getId())) {
                tooltip.add(new TextComponent("Locked by Archipelago")
                        .m_130944_(ChatFormatting.RED, ChatFormatting.BOLD)
                        .m_7532_());
            }

            // This line is shown only for a locked specialization whose group has a nonzero index
            // different from this node's; for example, group index 2 and node index 1 add
            // "Selected: <group name>".
            if (invokeBoolean("isLocked") && specialization) {
                SpecializedSkill abilityGroup = (SpecializedSkill) invoke("getAbilityGroup");
                if (abilityGroup != null && abilityGroup.isUnlocked() && abilityGroup.getIndex() != 0
                        && abilityGroup.getIndex() != abilityNode.getIndex()) {
                    tooltip.add(new TextComponent("Selected: " + abilityGroup.getSpecialization().getName())
                            .m_130940_(ChatFormatting.RED)
                            .m_7532_());
                }
            }

            int unlockLevel = ability.getUnlockLevel();
            if (unlockLevel > 0) {
                // With unlock level 10, a client vault level of 8 colours the line red and a level
                // of 10 colours it green; an unlock level of 0 or less skips the line.
                ChatFormatting levelColor = VaultBarOverlay.vaultLevel < unlockLevel ? ChatFormatting.RED : ChatFormatting.GREEN;
                tooltip.add(new TextComponent("Requires Vault Level " + unlockLevel)
                        .m_130940_(levelColor)
                        .m_7532_());
            }

            List<String> lockedBy = ModConfigs.SKILL_GATES.getGates().getLockedBySkills(ability.getId());
            if (!lockedBy.isEmpty()) {
                tooltip.add(new TextComponent("Cannot be unlocked alongside:")
                        .m_130940_(ChatFormatting.RED)
                        .m_7532_());
                // Each conflicting skill id gets its own "- " line under the heading.
                lockedBy.forEach(conflict -> tooltip.add(new TextComponent("- " + conflict)
                        .m_130940_(ChatFormatting.RED)
                        .m_7532_()));
            }

            TooltipUtil.renderTooltip(poseStack, tooltip, mouseX, mouseY, Integer.MAX_VALUE, Integer.MAX_VALUE);
            // Cancelling only after rendering has returned means the original tooltip is
            // suppressed only once the replacement has been drawn.
            ci.cancel();
        } catch (Exception ignored) {
        }
    }

    // Calls a method of the widget (or one of its superclasses) by reflection.
    private Object invoke(String methodName, Object... args) throws ReflectiveOperationException {
        // The method is matched by name and argument count only, so among overloads with the same
        // count the first one found wins, starting from the most derived class.
        Method method = findMethod(methodName, args.length);
        method.setAccessible(true);
        // The call target is this, which at runtime is the widget instance the mixin is applied
        // to.
        return method.invoke(this, args);
    }

    private boolean invokeBoolean(String methodName, Object... args) throws ReflectiveOperationException {
        // A non-Boolean result throws ClassCastException and a null result throws
        // NullPointerException; addAPTooltip's catch swallows both.
        return (boolean) invoke(methodName, args);
    }

    private Method findMethod(String methodName, int argCount) throws NoSuchMethodException {
        // The search starts at the runtime class and climbs to Object; getDeclaredMethods includes
        // private methods, which is why setAccessible is needed.
        for (Class<?> current = getClass(); current != null; current = current.getSuperclass()) {
            for (Method method : current.getDeclaredMethods()) {
                if (method.getName().equals(methodName) && method.getParameterCount() == argCount) {
                    return method;
                }
            }
        }
        // This is thrown when no class in the chain declares a match, and it propagates up to
        // addAPTooltip's catch.
        throw new NoSuchMethodException(methodName);
    }
}
