// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Direction direction;
    private final BlockPos blockPos;
    private final boolean miss;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean miss) {
        super(location);
        this.direction = direction;
        this.blockPos = pos;
        this.miss = miss;
    }

    @Override public Type m_6662_() { return miss ? Type.MISS : Type.BLOCK; }

    public BlockPos m_82425_() { return blockPos; }

    public Direction m_82434_() { return direction; }
}
