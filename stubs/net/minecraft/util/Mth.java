// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }

    public static int m_14167_(float value) { return (int) Math.ceil(value); }
}
