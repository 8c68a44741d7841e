// Stand-in for a Vault Hunters skill with its unlock level.
package iskallia.vault.skill.base;

public record TieredSkill(String getId, String getName, boolean isUnlocked, int getUnlockLevel) {
}
