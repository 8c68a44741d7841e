// Stand-in for Minecraft's formatted line of text: the text and its formats.
package net.minecraft.util;

import java.util.List;
import net.minecraft.ChatFormatting;

public record FormattedCharSequence(String text, List<ChatFormatting> formats) {
}
