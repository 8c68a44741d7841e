// Stand-in for Minecraft's literal chat text with its formats.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.util.FormattedCharSequence;

public class TextComponent implements Component {
    private final String text;
    private final List<ChatFormatting> formats = new ArrayList<>();

    public TextComponent(String text) { this.text = text; }

    public String getString() { return text; }

    /**
     * Colors accumulate here; in Minecraft a later color replaces the earlier one.
     */
    public TextComponent m_130944_(ChatFormatting... formats) { this.formats.addAll(List.of(formats)); return this; }

    public TextComponent m_130940_(ChatFormatting format) { return m_130944_(format); }

    public FormattedCharSequence m_7532_() { return new FormattedCharSequence(text, List.copyOf(formats)); }
}
