// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

public class Block implements ItemLike {
    private final StateDefinition<Block, BlockState> definition;
    private final BlockState defaultState;
    private final SoundType soundType;
    private String itemId;

    public Block(String sound, Property<?>... properties) {
        this.definition = new StateDefinition<>(List.of(properties));
        this.defaultState = new BlockState(this, definition.defaults());
        this.soundType = new SoundType(new SoundEvent("minecraft:block." + sound + ".place"), 1.0F);
    }

    /** The item that places this block, when its id is not the block's own ("air" for none). */
    public Block withItem(String itemId) {
        this.itemId = itemId;
        return this;
    }

    public BlockState m_49966_() { return defaultState; }

    public StateDefinition<Block, BlockState> m_49965_() { return definition; }

    public SoundType m_49962_(BlockState state) { return soundType; }

    public String m_7705_() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
        return "block." + id.m_135827_() + "." + id.m_135815_();
    }

    @Override public Item m_5456_() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
        Item item = ForgeRegistries.ITEMS.getValue(itemId != null ? new ResourceLocation(itemId) : id);
        return item == null ? Items.f_41852_ : item;
    }

    /** Shapes joined to the neighbours: the stand-in has no shape rules, the state stays as it is. */
    public static BlockState m_49931_(BlockState state, Level level, BlockPos pos) { return state; }

    @Override public String toString() { return "Block{" + ForgeRegistries.BLOCKS.getKey(this) + "}"; }
}
