// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public final class BuiltInRegistries {
    public static final Registry<Block> f_256975_ = ForgeRegistries.BLOCKS;

    private BuiltInRegistries() {}
}
