package com.privozo.amismobs.gift;

import com.privozo.amismobs.friendship.Gifts;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.behavior.EntityTracker;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Quand un objet posé au sol plaît à une créature proche,
 * elle se dirige vers lui et émet des particules de cœur.
 */
@Mod.EventBusSubscriber(modid = "amismobs")
public class GiftAttractionEvents {

    /**
     * Radius around the player's box in which dropped items are looked for; each item found then
     * triggers its own mob search, so the cost grows as items times mobs.
     */
    private static final double GIFT_SEARCH = 24.0D;
    /**
     * Mobs are searched around each item rather than around the player, so a mob up to GIFT_SEARCH
     * + SMELL_RANGE from the player can be drawn in.
     */
    private static final double SMELL_RANGE = 12.0D; // rayon autour de l'objet où l'on cherche les créatures
    private static final double ARRIVED = 2.0D;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // PlayerTickEvent fires in both START and END phases; keeping only END makes the scan run
        // once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer)) return;
        // The scan runs on one tick in ten for each player, with each player's own counter.
        if (event.player.f_19797_ % 10 != 0) return; // pas à chaque tick
        if (!(event.player.m_9236_() instanceof ServerLevel level)) return;

        List<ItemEntity> items = level.m_6443_(ItemEntity.class,
                event.player.m_20191_().m_82400_(GIFT_SEARCH), e -> e.m_6084_() && !e.m_32055_().m_41619_());

        if (items.isEmpty()) return;

        // A mob within SMELL_RANGE of several matching items is attracted to each in turn, so the
        // item handled last in this tick decides where it walks.
        for (ItemEntity itemEntity : items) {
            // On cherche les créatures proches qui aiment cet objet
            List<Mob> animals = level.m_6443_(Mob.class,
                    itemEntity.m_20191_().m_82400_(SMELL_RANGE), mob -> mob.m_6084_()
                            && itemEntity.m_32055_().m_150930_(Gifts.forType(mob.m_6095_()).item()));

            for (Mob animal : animals) {
                attract(level, animal, itemEntity);
            }
        }
    }

    private static void attract(ServerLevel level, Mob animal, ItemEntity item) {
        double dist = animal.m_20270_(item);
        // Below 2 blocks the mob counts as arrived and is neither steered nor shown hearts.
        if (dist < ARRIVED) return;

        animal.m_21563_().m_24960_(item, 30.0F, 30.0F);

        // on utilise la mémoire de l'IA pour le faire marcher vers l'objet
        if (animal.m_6274_().m_21876_(MemoryModuleType.f_26370_, MemoryStatus.REGISTERED)) {
            animal.m_6274_().m_21879_(MemoryModuleType.f_26370_,
                    new WalkTarget(item.m_20182_(), 0.6F, 1));
            animal.m_6274_().m_21879_(MemoryModuleType.f_26371_,
                    new EntityTracker(item, true));
        } else if (animal instanceof PathfinderMob m) {
            m.m_21573_().m_5624_(item, 1.1D);
        }

        // petits cœurs, une fois sur quatre
        if (animal.m_217043_().m_188503_(4) == 0) {
            level.m_8767_(ParticleTypes.f_123748_,
                    animal.m_20185_(), animal.m_20186_() + animal.m_20206_() + 0.2D, animal.m_20189_(),
                    1, 0.2D, 0.1D, 0.2D, 0.0D);
        }
    }
}
