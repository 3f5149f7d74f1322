// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class DoorBlock extends Block {
    public static final EnumProperty<Direction> f_52726_ = EnumProperty.horizontal("facing");
    public static final EnumProperty<DoubleBlockHalf> f_52730_ =
            new EnumProperty<>("half", DoubleBlockHalf.class, DoubleBlockHalf.UPPER, DoubleBlockHalf.LOWER);

    public DoorBlock(String sound) { super(sound, f_52726_, f_52730_); }
}
