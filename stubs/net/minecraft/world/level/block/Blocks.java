// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.world.level.block;

import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Blocks {
    public static final Block f_50016_ = reg("air", "Air", new Block("stone").withItem("air"));
    public static final Block f_50069_ = reg("stone", "Stone", new Block("stone"));
    public static final Block f_50652_ = reg("cobblestone", "Cobblestone", new Block("stone"));
    public static final Block f_50493_ = reg("dirt", "Dirt", new Block("gravel"));
    public static final Block f_50705_ = reg("oak_planks", "Oak Planks", new Block("wood"));
    public static final Block f_49999_ = reg("oak_log", "Oak Log", new Block("wood"));
    public static final Block f_50185_ = reg("glass_pane", "Glass Pane", new Block("glass"));
    /**
     * Stairs and doors here keep only facing and half, while the game adds shape, waterlogged,
     * open, hinge and powered.
     */
    public static final Block f_50086_ = reg("oak_stairs", "Oak Stairs", new StairBlock("wood"));
    public static final Block f_50154_ = reg("oak_door", "Oak Door", new DoorBlock("wood"));
    public static final Block f_50091_ = reg("crafting_table", "Crafting Table", new Block("wood"));
    public static final Block f_50081_ = reg("torch", "Torch", new Block("wood"));
    public static final Block f_50132_ = reg("oak_fence", "Oak Fence", new Block("wood"));
    /**
     * Water is a plain block here, without the game's fluid or level state.
     */
    public static final Block f_49990_ = reg("water", "Water", new Block("water").withItem("air"));
    public static final Block f_50093_ = reg("farmland", "Farmland", new Block("gravel"));
    public static final Block f_50092_ = reg("wheat", "Wheat Crops", new Block("crop").withItem("wheat_seeds"));
    public static final Block f_50409_ = reg("cobblestone_slab", "Cobblestone Slab", new Block("stone"));
    public static final Block f_50454_ = reg("structure_void", "Structure Void", new Block("stone"));
    public static final Block f_50041_ = reg("white_wool", "White Wool", new Block("wool"));

    private Blocks() {}

    private static Block reg(String id, String name, Block block) {
        Language.m_128107_().put("block.minecraft." + id, name);
        return ForgeRegistries.BLOCKS.register(new ResourceLocation(id), block);
    }
}
