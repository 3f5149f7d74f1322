/*
 * Keeps a rider attached to an EnderDragon through an intermediate entity that stores the dragon's
 * integer id in synced entity data and resolves it back through the level whenever it needs the
 * dragon. Each tick the seat moves itself to SEAT_HEIGHT above the resolved dragon, and the
 * passenger-positioning override puts the rider at that same point. setDragon must run before the
 * first tick, because the id otherwise stays at its -1 default and the seat removes itself.
 */
package com.privozo.amismobs.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Invisible seat entity that follows the dragon and carries the rider.
 * It removes itself when the dragon is gone or nobody sits on it.
 */
public class DragonSeat extends Entity {

    /**
     * Stores an integer id rather than an entity reference, so every use goes through getDragon
     * and can yield null.
     */
    private static final EntityDataAccessor<Integer> DRAGON_ID =
            SynchedEntityData.m_135353_(DragonSeat.class, EntityDataSerializers.f_135028_);

    // hauteur de la selle au-dessus de la position du dragon
    private static final double SEAT_HEIGHT = 2.2;

    public DragonSeat(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    public void setDragon(EnderDragon dragon) {
        this.f_19804_.m_135381_(DRAGON_ID, dragon.m_19879_());
    }

    public EnderDragon getDragon() {
        // Yields null for any result that is not an EnderDragon, including an empty lookup; both
        // callers below check for null.
        Entity e = m_9236_().m_6815_(this.f_19804_.m_135370_(DRAGON_ID));
        return e instanceof EnderDragon d ? d : null;
    }

    /** Compute the seat position, SEAT_HEIGHT blocks above the dragon. */
    private Vec3 seatPosition(EnderDragon d) {
        return d.m_20182_().m_82520_(0, SEAT_HEIGHT, 0);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DRAGON_ID, -1);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        EnderDragon dragon = getDragon();
        if (dragon == null || !dragon.m_6084_()) {
            // Removal happens only where f_46443_ is false, and the early return skips
            // repositioning either way.
            if (!m_9236_().f_46443_) m_146870_();
            return;
        }
        // Repeated every tick, so the 0.8 offset used in DragonPhases.mount is replaced by
        // SEAT_HEIGHT on the first tick.
        Vec3 seat = seatPosition(dragon);
        m_6034_(seat.f_82479_, seat.f_82480_, seat.f_82481_);

        // Despawn if there is still no passenger after 5 ticks.
        if (!m_9236_().f_46443_ && m_20197_().isEmpty() && f_19797_ > 5) {
            m_146870_();
        }
    }

    @Override
    protected void m_19956_(Entity passenger, Entity.MoveFunction fn) {
        if (!m_20363_(passenger)) return;
        EnderDragon d = getDragon();
        // Without a dragon, the passenger is kept at the seat's own position instead of
        // dereferencing null.
        Vec3 p = d != null ? seatPosition(d) : m_20182_();
        fn.m_20372_(passenger, p.f_82479_, p.f_82480_, p.f_82481_);
    }

    @Override
    public double m_6048_() { return 0.0; }

    @Override
    public boolean m_6087_() { return false; }

    @Override
    public boolean m_142391_() { return false; }

    @Override
    public boolean m_6783_(double distance) { return false; }

    @Override
    protected boolean m_7341_(Entity p) { return true; }

    /**
     * Nothing is read or written here, so the dragon link lives only in DRAGON_ID.
     */
    @Override
    protected void m_7378_(CompoundTag tag) {}

    @Override
    protected void m_7380_(CompoundTag tag) {}
}
