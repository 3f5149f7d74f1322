// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.client.gui;

public class Font {
    public int m_92895_(String text) { return text.replaceAll("\u00a7.", "").length() * 6; }
}
