// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.world.phys.Vec3;

public interface PositionTracker {
    Vec3 m_7024_();
}
