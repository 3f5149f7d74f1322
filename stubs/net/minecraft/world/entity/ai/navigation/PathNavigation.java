// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** No path finding here: the navigation records where the mob is sent and how fast. */
public class PathNavigation {
    private final Mob mob;
    private BlockPos target;

    public PathNavigation(Mob mob) { this.mob = mob; }

    public boolean m_26571_() { return target == null; }

    public boolean m_5624_(Entity entity, double speed) {
        return m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed);
    }

    public boolean m_26519_(double x, double y, double z, double speed) {
        this.target = BlockPos.m_274561_(x, y, z);
        return true;
    }

    public void m_26573_() { target = null; }

    public BlockPos m_26567_() { return target; }
}
