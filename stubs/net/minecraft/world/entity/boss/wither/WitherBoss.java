// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.world.entity.boss.wither;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class WitherBoss extends Monster {
    private final int[] alternativeTargets = new int[2];

    public WitherBoss(EntityType<? extends WitherBoss> type, Level level) {
        super(type, level);
        m_20242_(true);
    }

    /**
     * Only heads 1 and 2 fit here, so head 0 throws, while the game also keeps a target for head
     * 0.
     */
    public int m_31512_(int head) { return alternativeTargets[head - 1]; }

    public void m_31454_(int head, int entityId) { alternativeTargets[head - 1] = entityId; }
}
