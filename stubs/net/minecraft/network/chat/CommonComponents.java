// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.network.chat;

public final class CommonComponents {
    /**
     * A fixed literal here, while the game uses the translation key gui.done.
     */
    public static final Component f_130655_ = Component.m_237113_("Done");

    private CommonComponents() {}
}
