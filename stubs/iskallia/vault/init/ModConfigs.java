// Stand-in for Vault Hunters' configs: the skill gates, from a public map.
package iskallia.vault.init;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModConfigs {
    public static final ModConfigs SKILL_GATES = new ModConfigs();
    public final Map<String, List<String>> lockedBy = new HashMap<>();

    public ModConfigs getGates() { return this; }

    public List<String> getLockedBySkills(String skillId) { return lockedBy.getOrDefault(skillId, List.of()); }
}
