// Stand-in for a Vault Hunters skill group with its chosen specialization.
package iskallia.vault.skill.base;

import java.util.List;

public record SpecializedSkill(String getName, boolean isUnlocked, int getIndex, List<TieredSkill> specializations) {
    public TieredSkill getSpecialization() { return specializations.get(getIndex); }
}
