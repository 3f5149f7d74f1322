package com.privozo.amismobs.events;

import com.privozo.amismobs.Config;
import com.privozo.amismobs.ai.AllyAttackGoal;
import com.privozo.amismobs.dragon.DragonPhases;
import com.privozo.amismobs.entity.DragonSeat;
import com.privozo.amismobs.friendship.Friendship;
import com.privozo.amismobs.friendship.Gifts;
import com.privozo.amismobs.friendship.Rewards;
import com.privozo.amismobs.item.ModItems;
import com.privozo.amismobs.network.FriendshipSyncPacket;
import com.privozo.amismobs.network.ModNetwork;
import com.privozo.amismobs.network.WitherScreenPacket;
import com.privozo.amismobs.util.CombatTracker;
import com.privozo.amismobs.util.GiftToss;
import com.privozo.amismobs.util.RequestUtil;
import com.privozo.amismobs.villager.VillagerFriendship;
import com.privozo.amismobs.wither.WitherOrders;

import java.util.List;
import java.util.Set;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDestroyBlockEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Toute la logique affective, côté serveur.
 *
 *  • les cadeaux au sol ;
 *  • les retours de cadeaux ;
 *  • l'apaisement : un ami ne garde pas le joueur pour cible ;
 *  • le suivi de l'ami le plus proche ;
 *  • l'aiguillon : frapper un ami lui fait perdre des points ;
 *  • l'annulation des attaques d'un ami contre le joueur ;
 *  • le combat aux côtés de l'ami.
 */
@Mod.EventBusSubscriber(modid = "amismobs")
public class FriendshipEvents {

    private static final double GIFT_RANGE = 2.5;
    private static final double CARE_RANGE = 16.0;
    private static final double LOOK_RANGE = 6.0;

    /** Clé de persistance : le dernier joueur à avoir lâché un objet. */
    private static final String GIVER_TAG = "amismobs_giver";

    // ==================================================================
    // Tick des mobs
    // ==================================================================
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity mob = event.getEntity();
        if (mob instanceof Player) return;
        if (!(mob.m_9236_() instanceof ServerLevel level)) return;
        // Offsetting by m_19879_() spreads mobs over the 20 ticks so they don't all do this work
        // on the same tick.
        if ((mob.f_19797_ + mob.m_19879_()) % 20 != 0) return;   // 1 s

        collectGifts(level, mob);

        Player friend = nearestFriend(level, mob);
        if (friend == null) return;
        int points = Friendship.get(mob, friend);
        Friendship.Rang rang = Friendship.Rang.of(points);
        // Calming needs the AMI rank, so a mob with fewer points can still keep the player as
        // target.
        if (rang.atLeast(Friendship.Rang.AMI)) calmDown(mob, friend);

        // L'allié se bat pour son ami.
        if (Config.ALLY_COMBAT.get() && rang.atLeast(Friendship.Rang.AMI) && mob instanceof Mob m) {
            fightForFriend(level, m, friend);
        }

        // Villagers return here: the follow and gift-return steps below never run for them, but
        // ally combat above already has.
        if (mob instanceof Villager villager) {
            VillagerFriendship.tick(level, villager, friend, points, rang);
            return;
        }

        if (Config.MOBS_FOLLOW.get() && rang.atLeast(Friendship.Rang.AMI)
                && Friendship.isFollowAllowed(mob, friend)
                && mob instanceof PathfinderMob pf) {
            double dist = pf.m_20280_(friend);
            // Both bounds are squared distances: 12.0 is about 3.5 blocks and CARE_RANGE squared
            // is 256, i.e. 16 blocks. A new path starts only when the navigation check on
            // m_21573_() passes, so a running path is not replaced every second.
            if (dist > 12.0 && dist < CARE_RANGE * CARE_RANGE
                    && pf.m_21573_().m_26571_()) {
                pf.m_21573_().m_5624_(friend, 1.0);
            }
            pf.m_21563_().m_24960_(friend, 30.0f, 30.0f);
        }

        // The random draw happens at most once per one-second pass, and only at the BON_AMI rank
        // or above.
        if (Config.RETURN_GIFTS.get() && rang.atLeast(Friendship.Rang.BON_AMI)
                && mob.m_217043_().m_188503_(Config.GIFT_CHANCE.get()) == 0) {
            GiftToss.toss(level, mob, friend, Rewards.roll(mob));
        }
    }

    /** Ramasse les cadeaux posés dans le rayon d'un mob. */
    private static void collectGifts(ServerLevel level, LivingEntity mob) {
        Gifts.Gift gift = Gifts.forType(mob.m_6095_());
        List<ItemEntity> items = level.m_6443_(ItemEntity.class,
                mob.m_20191_().m_82400_(GIFT_RANGE),
                it -> it.m_6084_() && it.m_20096_()
                        && it.m_32055_().m_150930_(gift.item()));
        if (items.isEmpty()) return;

        for (ItemEntity itemEntity : items) {
            Player giver = resolveGiver(level, itemEntity);
            if (giver == null) continue;

            ItemStack stack = itemEntity.m_32055_();
            // At most 4 items are taken per pass; a stack of 10 needs three passes (4, 4, 2).
            int taken = Math.min(stack.m_41613_(), 4);   // pas tout vider d'un coup
            // Example: 3 points per gift, 4 items taken, multiplier 1.5 gives round(18) = 18.
            // Math.max keeps at least 1 point when a small multiplier rounds to 0.
            int gained = Math.max(1, (int) Math.round(
                    gift.points() * taken * Config.POINTS_MULTIPLIER.get()));

            int before = Friendship.get(mob, giver);
            int after = Friendship.add(mob, giver, gained);

            stack.m_41774_(taken);
            if (stack.m_41619_()) itemEntity.m_146870_();
            else itemEntity.m_32045_(stack);

            celebrate(level, mob, giver, before, after);
            // Only the first item with a resolvable giver is used; items skipped for lack of a
            // giver don't stop the loop.
            return;   // un seul cadeau par passage et par mob
        }
    }

    @SubscribeEvent
    public static void onItemToss(ItemTossEvent event) {
        if (event.getPlayer() == null) return;
        // Stores the tosser's UUID on the dropped item so resolveGiver can credit the right player
        // later.
        event.getEntity().getPersistentData().m_128362_(GIVER_TAG,
                event.getPlayer().m_20148_());
    }

    private static Player resolveGiver(ServerLevel level, ItemEntity itemEntity) {
        CompoundTag data = itemEntity.getPersistentData();
        if (data.m_128403_(GIVER_TAG)) {
            Player player = level.m_46003_(data.m_128342_(GIVER_TAG));
            if (player != null) return player;
        }
        // Used when the item has no tag or the tagged player is not in this level. The fallback
        // may credit someone other than the tosser, and returns null when no player is within 8
        // blocks, so the item is skipped.
        return level.m_45930_(itemEntity, 8.0);   // repli : le joueur le plus proche
    }

    private static void celebrate(ServerLevel level, LivingEntity mob,
                                   Player giver, int before, int after) {
        // Particles and sound play on every gift, whether or not the rank changes.
        level.m_8767_(ParticleTypes.f_123750_,
                mob.m_20185_(), mob.m_20186_() + mob.m_20206_() + 0.3, mob.m_20189_(),
                3, 0.3, 0.2, 0.3, 0.0);
        level.m_5594_(null, mob.m_20183_(),
                mob instanceof Villager ? SoundEvents.f_12509_
                        : SoundEvents.f_144243_, SoundSource.NEUTRAL, 0.8F, 1.0F);

        Friendship.Rang oldRang = Friendship.Rang.of(before);
        Friendship.Rang newRang = Friendship.Rang.of(after);
        // The message and the extra sound fire only when the rank actually changes.
        if (newRang != oldRang) {
            giver.m_5661_(Component.m_237113_("§a" + mob.m_5446_().getString()
                    + " §7est maintenant §e" + newRang.label()), false);
            level.m_5594_(null, mob.m_20183_(),
                    SoundEvents.f_12275_, SoundSource.NEUTRAL, 0.5F, 1.4F);
        }
    }

    // ==================================================================
    // Coups d'un ami : aiguillon
    // ==================================================================
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity mob = event.getEntity();
        if (mob instanceof Player) return;
        if (!(mob.m_9236_() instanceof ServerLevel level)) return;

        Entity source = event.getSource().m_7639_();
        if (!(source instanceof Player attacker)) return;

        // Le coup est noté, qu'il y ait des points ou non.
        CombatTracker.record(attacker, mob);
        int penalty = Config.HURT_PENALTY.get();
        if (penalty <= 0) return;
        int before = Friendship.get(mob, attacker);
        // Only a mob with positive points loses any; hitting a stranger or a disliked mob changes
        // nothing.
        if (before <= 0) return;   // personne à décevoir

        int after = Friendship.add(mob, attacker, -penalty);
        level.m_8767_(ParticleTypes.f_123792_,
                mob.m_20185_(), mob.m_20186_() + mob.m_20206_() + 0.3, mob.m_20189_(),
                2, 0.3, 0.2, 0.3, 0.0);

        Friendship.Rang oldRang = Friendship.Rang.of(before);
        Friendship.Rang newRang = Friendship.Rang.of(after);
        if (newRang != oldRang) {
            attacker.m_5661_(Component.m_237113_("§c"
                    + mob.m_5446_().getString() + " §7retombe au rang §e"
                    + newRang.label()), false);
        }
    }

    // ==================================================================
    // Entrée dans le monde
    // ==================================================================
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Goals are only added on the server side.
        if (event.getLevel().f_46443_) return;
        Entity entity = event.getEntity();
        if (!(entity instanceof PathfinderMob mob)) return;

        // La garde de combat ne s'ajoute qu'aux mobs sans attribut de dégâts d'attaque.
        if (mob.m_21051_(Attributes.f_22281_) != null) return;

        // Added at priority 2 to every qualifying mob each time it joins a level.
        mob.f_21345_.m_25352_(2, new AllyAttackGoal(mob));
    }

    // ==================================================================
    // Le dragon monté ne casse pas de blocs (sauf si la config l'autorise)
    // ==================================================================
    @SubscribeEvent
    public static void onDragonBreaksBlock(LivingDestroyBlockEvent event) {
        if (Config.DRAGON_GRIEFING.get()) return;
        // Block breaking is cancelled only while the dragon is ridden; an unridden dragon still
        // breaks blocks.
        if (event.getEntity() instanceof EnderDragon dragon && DragonPhases.isRidden(dragon)) {
        	event.setCanceled(true);
        }
    }
    
    // ==================================================================
    // Un mob ne prend pas pour cible un joueur dont il est l'ami
    // ==================================================================
    @SubscribeEvent
    public static void onChangeTarget(LivingChangeTargetEvent event) {
        LivingEntity mob = event.getEntity();
        if (mob == null || mob.m_9236_().f_46443_) return;
        // The player is refused as a new target at the AMI rank or above; other targets are
        // unaffected.
        if (event.getNewTarget() instanceof Player player
                && Friendship.Rang.of(Friendship.get(mob, player)).atLeast(Friendship.Rang.AMI)) {
            event.setCanceled(true);
        }
    }

    /**
     * Clic droit sur une créature
     * ───────────────────────────
     *  • sur un WITHER ami, mains vides : écran de ses ordres ;
     *  • sur un DRAGON de l'End ami, mains vides : on monte dessus ;
     *  • avec un CARNET D'AMIS : ouverture de la demande ;
     *  • accroupi et les mains vides : jauge de points + objet préféré ;
     *  • sinon : rabais chez un villageois ami, le clic est laissé au mob.
     */
    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.getLevel().f_46443_) return;
        Player player = event.getEntity();

        Entity clicked = event.getTarget();
        // Multipart creatures are clicked through their parts; redirecting to the parent makes
        // points and type checks apply to the whole creature.
        if (clicked instanceof PartEntity<?> part) {
            clicked = part.getParent();
        }
        if (!(clicked instanceof LivingEntity mob)) return;
        int points = Friendship.get(mob, player);

        // --- Wither assez ami : écran de ses ordres ---
        boolean emptyHanded = player.m_21120_(event.getHand()).m_41619_()
                && !player.m_6144_();
        // emptyHanded excludes sneaking, so a sneaking player with an empty hand skips the wither
        // and dragon branches and reaches the gauge below.
        if (mob instanceof WitherBoss wither
                && emptyHanded
                && Friendship.Rang.of(points).atLeast(Friendship.Rang.AMI)
                && player instanceof ServerPlayer sp
                && player.m_9236_() instanceof ServerLevel level) {
            ModNetwork.toClient(sp,
                    new WitherScreenPacket(wither.m_19879_(), WitherOrders.getOrder(wither, player),
                            WitherOrders.countTroops(level, wither, player)));
            // Cancelling with SUCCESS stops the default interaction of the mob from also running
            // on this click.
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            return;
        }

        // --- Dragon de l'End assez ami : on s'installe sur son dos ---
        if (Config.DRAGON_RIDING.get()
                && mob instanceof EnderDragon dragon
                && emptyHanded
                && Friendship.Rang.of(points).atLeast(Friendship.Rang.AMI)
                && player.m_9236_() instanceof ServerLevel dragonLevel) {
            DragonPhases.mount(dragonLevel, player, dragon);
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            return;
        }

        // --- Carnet d'amis ---
        if (player.m_21120_(event.getHand()).m_150930_(ModItems.CARNET_AMIS.get())
                && player instanceof ServerPlayer sp) {
            RequestUtil.openFor(sp, mob);
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            return;
        }

        // --- Accroupi, mains vides : jauge et préférence ---
        if (player.m_6144_() && player.m_21120_(event.getHand()).m_41619_()) {
            Gifts.Gift gift = Gifts.forType(mob.m_6095_());
            String liked = new ItemStack(gift.item()).m_41786_().getString();
            player.m_5661_(Component.m_237113_(
                    "§6" + mob.m_5446_().getString() + " §7- §e"
                            + Friendship.Rang.of(points).label() + " §8(" + points
                            + "/100)§7 · aime : §f" + liked), false);
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            return;
        }

        // --- Villageois : rabais ---
        if (mob instanceof Villager villager && points > 0) {
            VillagerFriendship.applyDiscount(villager, points);
        }
    }

    // ==================================================================
    // Attaques subies par le joueur
    // ==================================================================
    @SubscribeEvent
    public static void onPlayerAttacked(LivingAttackEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_9236_().f_46443_) return;

        // Sur le dos d'un dragon, ces types de dégâts sont ignorés.
        if (player.m_20202_() instanceof DragonSeat
                && (event.getSource().m_276093_(DamageTypes.f_268612_)
                    || event.getSource().m_276093_(DamageTypes.f_268576_)
                    || event.getSource().m_276093_(DamageTypes.f_268671_)
                    || event.getSource().m_276093_(DamageTypes.f_268613_))) {
            event.setCanceled(true);
            return;
        }

        // A hit counts as friendly if either entity of the damage source is a friend or a
        // controlled wither skeleton; only m_7639_() is recorded for unfriendly hits.
        if (!isFriendlyFire(event.getSource().m_7639_(), player)
                && !isFriendlyFire(event.getSource().m_7640_(), player)) {
            // Attaque d'un mob non ami : on la note pour le combat des alliés.
            if (event.getSource().m_7639_() instanceof LivingEntity attacker
                    && !(attacker instanceof Player)) {
                CombatTracker.record(player, attacker);
            }
            return;
        }
        event.setCanceled(true);
    }

    /**
     * Vrai si la source est un mob (pas un joueur) qui ne doit pas blesser ce
     * joueur : un squelette wither sous ses ordres, ou un mob dont il est l'ami.
     */
    private static boolean isFriendlyFire(Entity source, Player player) {
        // Players are never excused here; only non-player living sources can be friendly.
        if (!(source instanceof LivingEntity attacker) || attacker instanceof Player) return false;
        // A wither skeleton under this player's orders is excused regardless of friendship points.
        if (attacker instanceof WitherSkeleton && WitherOrders.isControlled(attacker, player)) {
            return true;
        }
        return Friendship.Rang.of(Friendship.get(attacker, player)).atLeast(Friendship.Rang.AMI);
    }

    // ==================================================================
    // Tick joueur : monture, apaisement, ordres du wither, HUD
    // ==================================================================
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, so the body runs once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        // Le pilotage du dragon passe à chaque tick, avant le filtre d'un quart de seconde.
        if (player.m_20202_() instanceof DragonSeat seat) {
            EnderDragon seated = seat.getDragon();
            // The seat may hold no dragon, or a dead one; steering and breath are skipped then.
            if (seated != null && seated.m_6084_()) {
                DragonPhases.steer(level, seated, player);
                DragonPhases.tryBreathe(level, seated, player);
            }
        }

        // Everything below runs every 5 ticks.
        if (player.f_19797_ % 5 != 0) return;

        keepFriendsCalm(level, player);
        WitherOrders.tick(level, player);

        if (!Config.HUD_ENABLED.get()) return;

        LivingEntity looked = lookedAtMob(player);
        if (looked == null) return;
        int points = Friendship.get(looked, player);
        // No packet is sent for a mob with zero or negative points.
        if (points <= 0) return;   // pas d'amitié : rien à afficher

        ModNetwork.toClient(player, new FriendshipSyncPacket(looked.m_19879_(), points));
    }

    /** Les amis dans le quartier ne restent jamais hostiles. */
    private static void keepFriendsCalm(ServerLevel level, ServerPlayer player) {
        // The 24-block radius reaches further than CARE_RANGE, so friends beyond the mob-side
        // 16-block range are still calmed.
        List<LivingEntity> around = level.m_6443_(LivingEntity.class,
                player.m_20191_().m_82400_(24.0),
                e -> !(e instanceof Player)
                        && Friendship.Rang.of(Friendship.get(e, player)).atLeast(Friendship.Rang.AMI));

        for (LivingEntity mob : around) {
            calmDown(mob, player);

            // Les têtes du wither ami ne visent plus le joueur.
            if (mob instanceof WitherBoss boss) {
                // Only heads 1 and 2 are checked; a head aimed at this player is reset to 0.
                for (int head = 1; head <= 2; head++) {
                    if (boss.m_31512_(head) == player.m_19879_()) {
                        boss.m_31454_(head, 0);
                    }
                }
            }

            if (mob instanceof NeutralMob neutral) {
                neutral.m_21662_();
            }
            // Un enderman ami que vous regardez le sait et n'aime pas ça.
            if (mob instanceof EnderMan enderman) {
                punishStare(level, enderman, player);
            }
        }
    }

    /** Un enderman ami fixé dans les yeux perd deux points, au plus une fois par seconde. */
    private static void punishStare(ServerLevel level, EnderMan enderman, ServerPlayer player) {
        // This only runs from keepFriendsCalm, which runs every 5 ticks, so this test passes on
        // every fourth call, at most once a second.
        if (player.f_19797_ % 20 != 0) return;   // pas plus d'un coup par seconde
        // Votre regard DANS le sien ? (cône serré, comme pour l'attirer)
        Vec3 view = player.m_20252_(1.0F).m_82541_();
        Vec3 toMob = new Vec3(
                enderman.m_20185_() - player.m_20185_(),
                enderman.m_20188_() - player.m_20188_(),
                enderman.m_20189_() - player.m_20189_());
        double distance = toMob.m_82553_();
        if (distance > 24.0) return;
        // The cone narrows with distance: at 10 blocks the view must be within about 4 degrees of
        // the enderman's eyes (1 - 0.025/10 = 0.9975), at 1 block within about 13 degrees (0.975).
        if (view.m_82526_(toMob.m_82541_()) <= 1.0 - 0.025 / distance) return;
        if (!player.m_142582_(enderman)) return;

        int before = Friendship.get(enderman, player);
        if (before <= 0) return;   // le point doit vraiment exister pour baisser
        int after = Friendship.add(enderman, player, -2);

        level.m_8767_(ParticleTypes.f_123792_,
                enderman.m_20185_(), enderman.m_20186_() + enderman.m_20206_() + 0.3,
                enderman.m_20189_(), 1, 0.2, 0.2, 0.2, 0.0);
        Friendship.Rang oldRang = Friendship.Rang.of(before);
        Friendship.Rang newRang = Friendship.Rang.of(after);
        if (newRang != oldRang) {
            player.m_5661_(Component.m_237113_("§5L'enderman n'aime pas que tu le fixes. "
                    + "§7Rang : §e" + newRang.label()), true);
        }
    }

    /** Le mob sous le réticule, à portée. */
    private static LivingEntity lookedAtMob(ServerPlayer player) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20252_(1.0F);
        Vec3 end = eye.m_82549_(look.m_82490_(LOOK_RANGE));
        // The box covers the whole ray plus one block of margin so entities touching the line of
        // sight are candidates.
        AABB box = player.m_20191_()
                .m_82369_(look.m_82490_(LOOK_RANGE)).m_82400_(1.0);

        EntityHitResult hit = ProjectileUtil.m_37287_(player, eye, end, box,
                e -> e instanceof LivingEntity && !(e instanceof Player) && e.m_6084_(),
                LOOK_RANGE * LOOK_RANGE);
        return hit != null && hit.m_82443_() instanceof LivingEntity living ? living : null;
    }

    /**
     * Picks the player with the most points within CARE_RANGE, not the closest one; ties keep the
     * first found, and players with zero or negative points are never returned.
     */
    private static Player nearestFriend(ServerLevel level, LivingEntity mob) {
        Player best = null;
        int bestPoints = 0;
        for (Player player : level.m_6907_()) {
            if (player.m_5833_() || player.m_20280_(mob) > CARE_RANGE * CARE_RANGE) continue;
            int points = Friendship.get(mob, player);
            if (points > bestPoints) {
                bestPoints = points;
                best = player;
            }
        }
        return best;
    }

    /**
     * Clears the target only when it is the friend. Brain-driven mobs keep their target in memory
     * too, so that memory is cleared under the same condition.
     */
    private static void calmDown(LivingEntity mob, Player friend) {
        if (mob instanceof Mob m && m.m_5448_() == friend) m.m_6710_(null);
        if (mob.m_6274_().m_21874_(MemoryModuleType.f_26372_)) {
            mob.m_6274_().m_21952_(MemoryModuleType.f_26372_).ifPresent(target -> {
                if (target == friend) mob.m_6274_().m_21936_(MemoryModuleType.f_26372_);
            });
        }
    }
    
    // ==================================================================
    // Combat aux côtés de l'ami
    // ==================================================================

    /**
     * Fait attaquer par le mob un ennemi choisi selon le mode de combat du joueur :
     *  - 1 : les monstres (Enemy) ;
     *  - 2 : la cible notée pour le joueur par CombatTracker ;
     *  - 3 : tout ce qui n'est ni joueur ni ami ;
     *  - 4 : les types d'entités choisis par le joueur.
     * Le mode 0 désactive le combat. Une cible courante encore valide, à moins
     * de 20 blocs, est conservée.
     */
    private static void fightForFriend(ServerLevel level, Mob mob, Player owner) {
        // Mode 0 turns ally combat off for this player.
        int mode = Friendship.getCombatMode(mob, owner);
        if (mode == 0) return;

        // Cible déjà en cours et encore valide : on ne la change pas.
        LivingEntity current = mob.m_5448_();
        // 400.0 is 20 blocks squared; a current target that is alive, in range and still valid is
        // kept.
        if (current != null && current.m_6084_() && current.m_20280_(mob) < 400.0
                && isValidTarget(current, owner)) {
            return;
        }

        LivingEntity target = pickTarget(level, mob, owner, mode);
        if (target == null) return;

        mob.m_6710_(target);
        // The memory is written only when the brain has registered it, so mobs without that module
        // are left untouched.
        if (mob.m_6274_().m_21876_(MemoryModuleType.f_26372_, MemoryStatus.REGISTERED)) {
        	mob.m_6274_().m_21879_(MemoryModuleType.f_26372_, target);
        }
    }

    /** L'ennemi le plus proche conforme au mode de combat du joueur, ou null. */
    private static LivingEntity pickTarget(ServerLevel level, Mob mob, Player owner, int mode) {
        double range = Config.COMBAT_RANGE.get();

        // Cible notée : seulement si elle est à portée (double rayon). Sinon le
        // mob reste calme — il ne cherche rien lui-même.
        if (mode == 2) {
            LivingEntity marked = CombatTracker.get(level, owner);
            if (marked != null && isValidTarget(marked, owner)
                    && marked.m_20280_(mob) < range * range * 4.0) {
                return marked;
            }
            return null;
        }

        // Types choisis : une liste VIDE = rien autorisé.
        Set<String> chosen =
                mode == 4
                        ? Friendship.getTargetTypes(mob, owner)
                        : Set.of();
        // Returning early skips the entity search when nothing can match.
        if (mode == 4 && chosen.isEmpty()) return null;

        // The search box is a cube, so a candidate on the diagonal can lie further than range; the
        // nearest one is chosen below.
        List<LivingEntity> candidates = level.m_6443_(LivingEntity.class,
                mob.m_20191_().m_82400_(range),
                candidate -> candidate != mob
                        && isValidTarget(candidate, owner)
                        && matchesMode(candidate, mode, chosen));

        LivingEntity best = null;
        double bestDist = Double.MAX_VALUE;
        for (LivingEntity candidate : candidates) {
            double dist = candidate.m_20280_(mob);
            if (dist < bestDist) { bestDist = dist; best = candidate; }
        }
        return best;
    }

    /** Le mob est-il conforme au mode de combat choisi ? */
    private static boolean matchesMode(LivingEntity candidate, int mode, Set<String> chosen) {
    	// Mode 2 is handled in pickTarget and mode 0 returns earlier; any other value falls to
    	// default and matches nothing.
    	return switch (mode) {
    	case 4 -> {
    		ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(candidate.m_6095_());
    		yield id != null && chosen.contains(id.toString());
    	}
    	case 3 -> true;   // toute cible valide
        	case 1 -> candidate instanceof Enemy;
		default -> false;
	};

    }

    /** Cible valable : vivante, pas un joueur, et pas une amitié. */
    private static boolean isValidTarget(LivingEntity candidate, Player owner) {
        if (candidate == null || !candidate.m_6084_()) return false;
        if (candidate instanceof Player) return false;
        // Any mob with positive points is spared, even below the AMI rank.
        return Friendship.get(candidate, owner) <= 0;   // pas d'ami / d'allié
    }

}
