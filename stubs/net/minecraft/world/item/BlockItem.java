// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockItem extends Item {
    private final String blockId;

    public BlockItem(String blockId, Properties properties) {
        super(properties);
        this.blockId = blockId;
    }

    public Block m_40614_() { return ForgeRegistries.BLOCKS.getValue(new ResourceLocation(blockId)); }

    @Override public String m_5524_() { return m_40614_().m_7705_(); }
}
