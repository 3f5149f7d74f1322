// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    /** The stand-in is one process playing client and integrated server, as single-player does. */
    public static final Dist dist = Dist.CLIENT;

    private FMLEnvironment() {}
}
