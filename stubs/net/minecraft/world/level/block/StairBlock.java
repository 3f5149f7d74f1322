// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Half;

public class StairBlock extends Block {
    public static final EnumProperty<Direction> f_56841_ = EnumProperty.horizontal("facing");
    public static final EnumProperty<Half> f_56842_ = new EnumProperty<>("half", Half.class, Half.TOP, Half.BOTTOM);

    public StairBlock(String sound) { super(sound, f_56841_, f_56842_); }
}
