// Stand-in for Vault Hunters' vault bar: the client player's vault level.
package iskallia.vault.client.gui.overlay;

public class VaultBarOverlay {
    public static int vaultLevel;
}
