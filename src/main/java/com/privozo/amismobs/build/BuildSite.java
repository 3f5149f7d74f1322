package com.privozo.amismobs.build;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.behavior.BlockPosTracker;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;

/** Un chantier en cours : un villageois précis et les blocs qu'il doit encore poser. */
public class BuildSite {

    // Ajustables : à quelle vitesse le bâtiment pousse de terre (blocs / pas / délai en ticks).
    private static final int BLOCKS_PER_STEP = 3;
    /**
     * A step runs every STEP_DELAY + 1 ticks, so 3 blocks every 5 ticks. A 300 block plan ends
     * after about 500 ticks.
     */
    private static final int STEP_DELAY = 4;

    /**
     * Only the id is kept, and the villager is looked up again every tick.
     */
    private final UUID builderId;
    private final BlockPos center;
    private final List<Blueprint.Placed> queue;
    private int index = 0;
    private int cooldown = 0;

    public BuildSite(Villager builder, BlockPos center, List<Blueprint.Placed> queue) {
        this.builderId = builder.m_20148_();
        this.center = center;
        this.queue = queue;
        // De bas en haut d'abord : la structure monte couche par couche, comme sur un vrai chantier.
        this.queue.sort((a, b) -> {
            int y = Integer.compare(a.pos().m_123342_(), b.pos().m_123342_());
            if (y != 0) {
                return y;
            }
            return Double.compare(a.pos().m_123331_(center), b.pos().m_123331_(center));
        });
    }

    public boolean isDone() {
        return index >= queue.size();
    }

    public BlockPos getCenter() {
        return center;
    }

    public void tick(ServerLevel level) {
        Entity entity = level.m_8791_(builderId);
        // If the builder is not found or is dead, jumping index to the end makes isDone true and
        // the manager drops the site. Blocks already set stay, and polish does not run.
        if (!(entity instanceof Villager builder) || !builder.m_6084_()) {
            // Le villageois a disparu en cours de route : on abandonne sans tout rayer.
            index = queue.size();
            return;
        }
        // Il se rapproche du chantier avant de commencer à poser.
        if (builder.m_20275_(center.m_123341_(), center.m_123342_(), center.m_123343_()) > 64
                && builder.m_6274_().m_21876_(MemoryModuleType.f_26370_, MemoryStatus.REGISTERED)) {
            builder.m_6274_().m_21879_(MemoryModuleType.f_26370_,
                    new WalkTarget(center, 0.6F, 3));
        }
        // Post-decrement: the first tick places at once, then 4 ticks are skipped.
        if (cooldown-- > 0) {
            return;
        }
        cooldown = STEP_DELAY;
        for (int i = 0; i < BLOCKS_PER_STEP && !isDone(); i++) {
            Blueprint.Placed placed = queue.get(index++);
            place(level, builder, placed);
        }
        // Chantier fini : on fait le joint entre les blocs (porte, lit).
        if (isDone()) {
            // Runs after the last step, so both halves of a door or bed exist when neighbours are
            // checked.
            polish(level);
        }
    }

    /** Relie chaque bloc à ses voisins (moitié de lit, bas de porte…). */
    private void polish(ServerLevel level) {
        for (Blueprint.Placed cell : queue) {
            BlockPos pos = cell.pos();
            BlockState state = level.m_8055_(pos);
            // Cells that are air now are left alone.
            if (state.m_60795_()) {
                continue;
            }
            BlockState updated = Block.m_49931_(state, level, pos);
            if (updated != state) {
                // Written only when the recomputed state differs, with the same flag 2 as place.
                level.m_7731_(pos, updated, 2);
            }
        }
    }

    private void place(ServerLevel level, Villager builder, Blueprint.Placed placed) {
        BlockPos pos = placed.pos();
        BlockState state = placed.state();
        // Flag 2 sets the block without neighbour updates, which is why polish makes a separate
        // pass at the end.
        level.m_7731_(pos, state, 2);
        SoundType sound = state.m_60827_();
        level.m_5594_(null, pos, sound.m_56777_(), SoundSource.BLOCKS, 0.8F, sound.m_56774_() * 0.9F);
        level.m_8767_(ParticleTypes.f_123797_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5,
                pos.m_123343_() + 0.5, 2, 0.3, 0.3, 0.3, 0.0);
        // Pendant un instant, il regarde le bloc qu'il vient de poser.
        builder.m_6274_().m_21879_(MemoryModuleType.f_26371_, new BlockPosTracker(pos));
    }
}
