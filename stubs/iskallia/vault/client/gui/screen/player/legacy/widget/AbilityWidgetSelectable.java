// Stand-in for Vault Hunters' ability widget, the tooltip mixin's target.
package iskallia.vault.client.gui.screen.player.legacy.widget;

public class AbilityWidgetSelectable {
}
