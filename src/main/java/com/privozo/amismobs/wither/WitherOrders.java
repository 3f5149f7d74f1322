package com.privozo.amismobs.wither;

import com.privozo.amismobs.Config;
import com.privozo.amismobs.friendship.Friendship;
import com.privozo.amismobs.util.CombatTracker;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Donne des ordres aux escouades d'un wither d'ami.
 *
 * L'ordre est retenu par wither et par joueur ; il s'applique à tous les withers amis
 * à portée, et aux squelettes wither autour d'eux ou du joueur :
 *  - RALLIER      : le groupe se rassemble près du joueur et le suit ;
 *  - ATTAQUER     : le groupe attaque ce que le joueur frappe ;
 *  - GARDER CE LIEU : le groupe reste autour de la position du wither au moment de l'ordre ;
 *  - ESCORTER     : le groupe reste autour du wither, qui reste près du joueur.
 *
 * Chaque squelette concerné reçoit un marquage qui dure {@link #MARK_DURATION} ticks
 * et s'efface s'il n'est pas renouvelé. Sans ordre, le groupe n'est plus dirigé.
 */
public final class WitherOrders {

    private WitherOrders() {}

    public static final int LIBRE = 0;
    public static final int RALLIER = 1;
    public static final int ATTAQUER = 2;
    public static final int GARDER = 3;
    public static final int ESCORTER = 4;
    /**
     * ORDERS is the count of codes 0 to 4. It must grow whenever an order is added, because
     * orderLabels indexes labels by code.
     */
    public static final int ORDERS = 5;

    /** Durée d'un ordre : si le marquage n'est pas retouché, il s'efface. */
    private static final int MARK_DURATION = 100;

    private static final String MASTER_TAG = "amismobs_master";
    private static final String MASTER_UNTIL = "amismobs_master_until";
    private static final String GUARD_TAG = "amismobs_guard";

    /** Libellé affiché dans le menu. */
    public static String label(int order) {
        return switch (order) {
            case RALLIER -> "Rallier";
            case ATTAQUER -> "Attaquer";
            case GARDER -> "Garder ce lieu";
            case ESCORTER -> "Escorter le wither";
            default -> "Libres";
        };
    }

    /** Explication affichée dans le menu. */
    public static String describe(int order) {
        return switch (order) {
            case RALLIER -> "Ils te rejoignent et te suivent partout.";
            case ATTAQUER -> "Ils s'en prennent a ce que tu frappes.";
            case GARDER -> "Ils tiennent la position ou ils se trouvent.";
            case ESCORTER -> "Ils restent groupes autour du wither.";
            default -> "Aucun ordre : ils reprennent leur vie.";
        };
    }

    private static CompoundTag root(Entity entity) {
        CompoundTag data = entity.getPersistentData();
        if (!data.m_128441_("amismobs_wither")) {
            data.m_128365_("amismobs_wither", new CompoundTag());
        }
        return data.m_128469_("amismobs_wither");
    }

    public static int getOrder(WitherBoss wither, Player player) {
        return root(wither).m_128451_("order_" + player.m_20148_());
    }

    public static void setOrder(WitherBoss wither, Player player, int order) {
        root(wither).m_128405_("order_" + player.m_20148_(), order);
        // Pour GARDER, on enregistre la position actuelle du wither.
        if (order == GARDER) {
            // The guard spot is recorded only when GARDER is set. Choosing GARDER again re-records
            // the wither's current position, and other orders leave the old spot stored.
            root(wither).m_128356_(GUARD_TAG + "_" + player.m_20148_(), wither.m_20183_().m_121878_());
        }
    }

    /** Marque un squelette comme « sous les ordres » de ce joueur. */
    private static void mark(LivingEntity skeleton, Player player) {
        CompoundTag data = skeleton.getPersistentData();
        data.m_128362_(MASTER_TAG, player.m_20148_());
        // The mark lasts 100 ticks from now. Each tick call renews it for every skeleton still in
        // range, and one that leaves range stays controlled for up to 100 more ticks.
        data.m_128356_(MASTER_UNTIL, skeleton.m_9236_().m_46467_() + MARK_DURATION);
    }

    /** Vrai tant que les ordres de ce joueur doivent toujours s'appliquer. */
    public static boolean isControlled(LivingEntity skeleton, Player player) {
        CompoundTag data = skeleton.getPersistentData();
        if (!data.m_128403_(MASTER_TAG)) {
            return false;
        }
        if (!data.m_128342_(MASTER_TAG).equals(player.m_20148_())) {
            return false;
        }
        // This is a strict comparison, so control ends on the exact tick stored as the deadline.
        return skeleton.m_9236_().m_46467_() < data.m_128454_(MASTER_UNTIL);
    }

    /** Applique les ordres de tous les withers amis du joueur. */
    public static void tick(ServerLevel level, Player player) {
        for (WitherBoss wither : friendlyWithers(level, player)) {
            int order = getOrder(wither, player);
            // With no order, marks are not renewed and existing ones lapse within the mark
            // duration.
            if (order == LIBRE) {
                continue;
            }
            for (WitherSkeleton skeleton : troops(level, wither, player)) {
                mark(skeleton, player);
                apply(level, skeleton, wither, player, order);
            }
            applyToWither(level, wither, player, order);
        }
    }

    /** Les withers dont le joueur est ami, à portée. */
    public static List<WitherBoss> friendlyWithers(ServerLevel level, Player player) {
        // The 64-block search matches the 64-block limit in moveNear.
        return level.m_6443_(WitherBoss.class, player.m_20191_().m_82400_(64.0),
                w -> w.m_6084_() && Friendship.Rang.of(Friendship.get(w, player)).atLeast(Friendship.Rang.AMI));
    }

    /** Les squelettes wither vivants autour du wither ou du joueur. */
    public static Set<WitherSkeleton> troops(ServerLevel level, WitherBoss wither, Player player) {
        double radius = Config.WITHER_RADIUS.get();
        // Skeletons near both the wither and the player appear in both searches. The set keeps
        // each one once, so it is marked and ordered once per tick.
        Set<WitherSkeleton> found = new LinkedHashSet<>();
        found.addAll(level.m_6443_(WitherSkeleton.class, wither.m_20191_().m_82400_(radius), LivingEntity::m_6084_));
        found.addAll(level.m_6443_(WitherSkeleton.class, player.m_20191_().m_82400_(radius), LivingEntity::m_6084_));
        return found;
    }

    public static int countTroops(ServerLevel level, WitherBoss wither, Player player) {
        return troops(level, wither, player).size();
    }

    /** Applique un ordre à un squelette. */
    private static void apply(ServerLevel level, WitherSkeleton skeleton, WitherBoss wither, Player player, int order) {
        // Un ordre annule la violence précédente.
        if (skeleton.m_5448_() == player) {
            skeleton.m_6710_(null);
        }
        switch (order) {
            case RALLIER -> moveNear(skeleton, player.m_20182_().f_82479_, player.m_20182_().f_82480_,
                    player.m_20182_().f_82481_, 4.0);
            case ATTAQUER -> {
                LivingEntity target = CombatTracker.get(level, player);
                // Wither skeletons are never given as targets, so troops do not turn on each
                // other. The wither's own check has no such exclusion.
                if (target != null && target != player && target.m_6084_() && !(target instanceof WitherSkeleton)) {
                    skeleton.m_6710_(target);
                }
            }
            case GARDER -> {
                BlockPos guard = BlockPos.m_122022_(root(wither).m_128454_(GUARD_TAG + "_" + player.m_20148_()));
                // Adding 0.5 aims at the center of the guarded block.
                moveNear(skeleton, guard.m_123341_() + 0.5, guard.m_123342_(), guard.m_123343_() + 0.5, 5.0);
            }
            case ESCORTER -> moveNear(skeleton, wither.m_20185_(), wither.m_20186_(), wither.m_20189_(), 6.0);
            default -> { }
        }
    }

    /** Les ordres concernent aussi le wither lui-même. */
    private static void applyToWither(ServerLevel level, WitherBoss wither, Player player, int order) {
        switch (order) {
            // The wither aims for 3 blocks above the player, with a wider tolerance of 8.
            case RALLIER, ESCORTER -> moveNear(wither, player.m_20185_(), player.m_20186_() + 3.0, player.m_20189_(), 8.0);
            case ATTAQUER -> {
                LivingEntity target = CombatTracker.get(level, player);
                if (target != null && target != player && target.m_6084_()) {
                    wither.m_6710_(target);
                }
            }
            case GARDER -> {
                BlockPos guard = BlockPos.m_122022_(root(wither).m_128454_(GUARD_TAG + "_" + player.m_20148_()));
                // The wither holds 4 blocks above the guarded block.
                moveNear(wither, guard.m_123341_() + 0.5, guard.m_123342_() + 4.0, guard.m_123343_() + 0.5, 6.0);
            }
            default -> { }
        }
    }

    /** Rapproche une entité d'un point si elle en est trop loin, sauf au-delà de 64 blocs. */
    private static void moveNear(Mob mob, double x, double y, double z, double tolerance) {
        double distSqr = mob.m_20275_(x, y, z);
        // The squared distance is compared to squared limits: a tolerance of 4 gives 16. 4096 is
        // 64 × 64, so nothing farther than 64 blocks is pulled, which matches the wither search
        // radius.
        if (distSqr <= tolerance * tolerance || distSqr > 4096.0) {
            return;
        }
        // Mobs with navigation path to the point at speed 1.1. Any other mob takes the velocity
        // push below.
        if (mob instanceof PathfinderMob pathfinder) {
            pathfinder.m_21573_().m_26519_(x, y, z, 1.1);
            return;
        }
        // Sans navigation : on pousse l'entité vers le point.
        Vec3 direction = new Vec3(x - mob.m_20185_(), y - mob.m_20186_(), z - mob.m_20189_()).m_82541_().m_82490_(0.12);
        // Old velocity is damped by 0.85 and 0.12 is added toward the point. Applied every tick,
        // the speed settles near 0.12 / (1 − 0.85) = 0.8 blocks per tick.
        mob.m_20256_(mob.m_20184_().m_82490_(0.85).m_82549_(direction));
        mob.f_19812_ = true;
    }

    /** Libère l'escouade : plus aucun ordre pour ce joueur. */
    public static void release(WitherBoss wither, Player player) {
        setOrder(wither, player, LIBRE);
    }

    public static List<String> orderLabels() {
        List<String> labels = new ArrayList<>();
        // Index i equals the order code, so the list position matches what setOrder expects.
        for (int i = 0; i < ORDERS; i++) {
            labels.add(label(i));
        }
        return labels;
    }
}
