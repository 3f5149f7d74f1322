package com.privozo.amismobs.dragon;

import com.privozo.amismobs.Config;
import com.privozo.amismobs.entity.DragonSeat;
import com.privozo.amismobs.entity.ModEntities;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.enderdragon.phases.EnderDragonPhase;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.DragonFireball;
import net.minecraft.world.phys.Vec3;

/**
 * Contrôle du dragon monté : mise en selle, pilotage selon le regard du
 * cavalier et tir de boules de feu.
 */
public final class DragonPhases {
    private DragonPhases() {}

    public static void init() {}

    /** Crée une selle sur le dragon et y fait monter le joueur. */
    public static void mount(ServerLevel level, Player player, EnderDragon dragon) {
        // The seat exists before the player mounts it, and it removes itself if it still has no
        // passenger after 5 ticks.
        DragonSeat seat = new DragonSeat(ModEntities.DRAGON_SEAT.get(), level);
        seat.setDragon(dragon);
        Vec3 p = dragon.m_20182_();
        // This is only the starting height. On its first tick the seat moves itself to SEAT_HEIGHT
        // above the dragon.
        seat.m_6034_(p.f_82479_, p.f_82480_ + 0.8, p.f_82481_);
        level.m_7967_(seat);
        player.m_7998_(seat, true);
    }

    /** Lance une boule de feu dans la direction où regarde le cavalier. */
    public static void tryBreathe(ServerLevel level, EnderDragon dragon, Player rider) {
        if (!rider.f_20911_) return; // ne tire que quand le cavalier donne un coup
        long now = level.m_46467_();
        Long last = LAST_SHOT.get(rider.m_20148_());
        // Shots are tracked by rider UUID, so the cooldown belongs to the player, not the dragon:
        // at most one fireball per second at 20 ticks per second.
        if (last != null && now - last < 20) return; // cooldown de 20 ticks
        LAST_SHOT.put(rider.m_20148_(), now);

        Vec3 look = rider.m_20154_();
        // départ 7 blocs devant le dragon et 2 blocs plus haut.
        Vec3 origin = dragon.m_20182_().m_82549_(look.m_82490_(7.0)).m_82520_(0, 2.0, 0);
        DragonFireball fb = new DragonFireball(level, dragon, look.f_82479_, look.f_82480_, look.f_82481_);
        // forcer la position de départ
        fb.m_6034_(origin.f_82479_, origin.f_82480_, origin.f_82481_);
        level.m_7967_(fb);
        level.m_5594_(null, dragon.m_20183_(),
                SoundEvents.f_11896_, SoundSource.HOSTILE, 4.0f, 1.0f);
    }

    /** Vrai si le dragon a été piloté pendant les 10 derniers ticks. */
    public static boolean isRidden(EnderDragon dragon) {
        Long last = STEERED.get(dragon.m_20148_());
        // True only while steer keeps refreshing the entry. Ten ticks after the last steer call
        // this turns false, although the entry stays in the map.
        return last != null && dragon.m_9236_().m_46467_() - last < 10;
    }

    /** Dernier tick de pilotage par dragon, dernier tir par cavalier. */
    private static final Map<UUID, Long> STEERED = new HashMap<>();
    private static final Map<UUID, Long> LAST_SHOT = new HashMap<>();

    /** Applique le mouvement voulu au dragon par le rider. */
    public static void steer(ServerLevel level, EnderDragon dragon, Player rider) {
        // maintient le dragon dans une phase fixe pendant le pilotage.
        if (dragon.m_31157_().m_31415_().m_7309_() != EnderDragonPhase.f_31387_) {
            dragon.m_31157_().m_31416_(EnderDragonPhase.f_31387_);
        }

        // Forward input gives 1.6 times the configured speed, and no input gives 0.35 times. With
        // a speed of 1.0 that is 1.6 or 0.35, so the dragon keeps drifting along the look
        // direction.
        double accel = Config.DRAGON_SPEED.get() * (rider.f_20902_ > 0 ? 1.6 : 0.35);
        Vec3 wanted = rider.m_20154_().m_82490_(accel);
        // This keeps 82% of the old velocity and adds 18% of the wanted one. From rest toward 1.6
        // the first tick gives 0.288, and because 0.82 plus 0.18 is 1, the velocity settles on the
        // wanted value.
        dragon.m_20256_(dragon.m_20184_().m_82490_(0.82).m_82549_(wanted.m_82490_(0.18)));
        dragon.f_19812_ = true;

        Vec3 v = dragon.m_20184_();
        // Rotation is skipped when the squared speed is tiny, because the angle from near-zero
        // components would jump around.
        if (v.m_165925_() > 0.01) {
            float yaw = (float) Math.toDegrees(Mth.m_14136_(v.f_82481_, v.f_82479_)) + 90.0F;
            // The same yaw goes into all three rotation fields so they do not disagree on the next
            // tick.
            dragon.m_146922_(yaw);
            dragon.f_19859_ = yaw;
            dragon.f_20883_ = yaw;
            float pitch = (float) -Math.toDegrees(Mth.m_14136_(v.f_82480_, v.m_165924_()));
            // The pitch is the negated climb angle, halved: a 30 degree climb tilts the dragon to
            // -15.
            dragon.m_146926_(pitch * 0.5F);
        }
        STEERED.put(dragon.m_20148_(), level.m_46467_());
    }
}
