// Stand-in for Vault Hunters' tooltip drawing: keeps the lines last drawn.
package iskallia.vault.client.util;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import net.minecraft.util.FormattedCharSequence;

public class TooltipUtil {
    public static List<FormattedCharSequence> drawn = List.of();

    public static void renderTooltip(PoseStack poseStack, List<FormattedCharSequence> lines, int x, int y, int maxWidth, int maxHeight) {
        drawn = List.copyOf(lines);
    }
}
