// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.boss.EnderDragonPart;
import net.minecraft.world.entity.boss.enderdragon.phases.EnderDragonPhaseManager;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.event.entity.living.LivingDestroyBlockEvent;

public class EnderDragon extends Mob implements Enemy {
    private final EnderDragonPhaseManager phaseManager = new EnderDragonPhaseManager();
    private final EnderDragonPart[] parts;

    public EnderDragon(EntityType<? extends EnderDragon> type, Level level) {
        super(type, level);
        m_20242_(true);
        // Two parts stand in for the game's eight.
        parts = new EnderDragonPart[] {new EnderDragonPart(this), new EnderDragonPart(this)};
    }

    public EnderDragonPhaseManager m_31157_() { return phaseManager; }

    public PartEntity<?>[] getParts() { return parts; }

    /** After moving: every block its box meets is broken, unless LivingDestroyBlockEvent is cancelled. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_ || !m_6084_()) return;
        AABB box = m_20191_();
        for (int x = (int) Math.floor(box.f_82288_); x < box.f_82291_; x++)
            for (int y = (int) Math.floor(box.f_82289_); y < box.f_82292_; y++)
                for (int z = (int) Math.floor(box.f_82290_); z < box.f_82293_; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = m_9236_().m_8055_(pos);
                    // Every non-air block in the main box goes unless the event is cancelled. The
                    // game checks its part boxes instead, spares dragon-immune blocks such as
                    // obsidian and bedrock, and obeys the mob griefing rule.
                    if (state.m_60795_()) continue;
                    if (!MinecraftForge.EVENT_BUS.post(new LivingDestroyBlockEvent(this, pos, state))) {
                        m_9236_().m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                    }
                }
    }
}
