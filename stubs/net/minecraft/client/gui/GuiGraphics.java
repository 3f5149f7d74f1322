// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.network.chat.Component;

/** Records what is drawn: the texts with their place, and the filled rectangles. */
public class GuiGraphics {
    public record Text(String text, int x, int y, int color) {}

    public final List<Text> texts = new ArrayList<>();
    public final List<int[]> fills = new ArrayList<>();

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        texts.add(new Text(text, x, y, color));
        return x + font.m_92895_(text);
    }

    public void m_280137_(Font font, String text, int x, int y, int color) {
        m_280056_(font, text, x - font.m_92895_(text) / 2, y, color, true);
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) { m_280137_(font, text.getString(), x, y, color); }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) { fills.add(new int[] {x1, y1, x2, y2, color}); }

    /** The texts top to bottom, left to right, without their formatting codes. */
    public List<String> lines() {
        List<String> lines = new ArrayList<>();
        texts.stream().sorted(Comparator.comparingInt(Text::y).thenComparingInt(Text::x))
                .forEach(t -> lines.add(t.text().replaceAll("\u00a7.", "")));
        return lines;
    }
}
