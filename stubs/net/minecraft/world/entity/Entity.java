// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.ITeleporter;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    public int f_19797_;
    public final SynchedEntityData f_19804_;
    public boolean f_19794_;
    public boolean f_19812_;
    public float f_19859_;
    public RandomSource f_19796_ = RandomSource.m_216327_();

    private final EntityType<?> type;
    private Level level;
    private final int id = NEXT_ID.incrementAndGet();
    private final UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private AABB box;
    private Vec3 delta = Vec3.f_82478_;
    private float yRot, xRot;
    private boolean onGround, noGravity, removed, shiftKeyDown;
    private final CompoundTag persistentData = new CompoundTag();
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
        m_6034_(0, 0, 0);
    }

    protected void m_8097_() {}
    protected void m_7378_(CompoundTag tag) {}
    protected void m_7380_(CompoundTag tag) {}

    public Level m_9236_() { return level; }
    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }
    public EntityType<?> m_6095_() { return type; }
    public AABB m_20191_() { return box; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public float m_20205_() { return type.width(); }
    public float m_20206_() { return type.height(); }
    public float m_20192_() { return type.height() * 0.85F; }
    public double m_20188_() { return y + m_20192_(); }
    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }
    public RandomSource m_217043_() { return f_19796_; }
    public CompoundTag getPersistentData() { return persistentData; }

    public double m_20275_(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20280_(Entity other) { return m_20275_(other.x, other.y, other.z); }
    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20280_(other)); }

    public boolean m_6084_() { return !removed; }
    public boolean m_213877_() { return removed; }

    public void m_146870_() {
        removed = true;
        m_20153_();
        m_8127_();
        if (level != null) level.removeEntity(this);
    }

    public boolean m_20096_() { return onGround; }
    public void m_20242_(boolean value) { noGravity = value; }
    public boolean m_6144_() { return shiftKeyDown; }
    public void m_20260_(boolean value) { shiftKeyDown = value; }
    public boolean m_5833_() { return false; }

    public Component m_5446_() { return type.m_20676_(); }

    public void m_6034_(double px, double py, double pz) {
        x = px; y = py; z = pz;
        float w = type.width() / 2.0F;
        box = new AABB(px - w, py, pz - w, px + w, py + type.height(), pz + w);
    }

    public void m_7678_(double px, double py, double pz, float yaw, float pitch) {
        m_6034_(px, py, pz);
        m_146922_(yaw);
        m_146926_(pitch);
    }

    public void m_6021_(double px, double py, double pz) { m_6034_(px, py, pz); }

    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yaw) { yRot = yaw; }
    public void m_146926_(float pitch) { xRot = pitch; }

    public Vec3 m_20252_(float partialTick) {
        // The partial tick is ignored and the current rotation is always used, while the game
        // blends the previous and current rotation when the partial tick is not 1.
        double pitch = xRot * Math.PI / 180.0, yaw = -yRot * Math.PI / 180.0;
        double cosPitch = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * cosPitch, -Math.sin(pitch), Math.cos(yaw) * cosPitch);
    }

    public Vec3 m_20154_() { return m_20252_(1.0F); }
    public Vec3 m_20184_() { return delta; }
    public void m_20256_(Vec3 motion) { delta = motion; }

    public Entity m_20202_() { return vehicle; }
    public List<Entity> m_20197_() { return List.copyOf(passengers); }
    public boolean m_20363_(Entity e) { return passengers.contains(e); }
    protected boolean m_7341_(Entity passenger) { return passengers.isEmpty(); }
    public double m_6048_() { return type.height() * 0.75; }

    public boolean m_7998_(Entity newVehicle, boolean force) {
        if (newVehicle == this || newVehicle == vehicle) return false;
        if (!force && !newVehicle.m_7341_(this)) return false;
        m_8127_();
        vehicle = newVehicle;
        newVehicle.passengers.add(this);
        return true;
    }

    public void m_8127_() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    public void m_20153_() {
        for (Entity p : List.copyOf(passengers)) p.m_8127_();
    }

    /** Places one passenger: called by the level after the vehicle's tick. */
    public void m_7332_(Entity passenger) { m_19956_(passenger, Entity::m_6034_); }

    protected void m_19956_(Entity passenger, MoveFunction fn) {
        if (m_20363_(passenger)) fn.m_20372_(passenger, x, y + m_6048_(), z);
    }

    public boolean m_6087_() { return false; }
    public boolean m_142391_() { return true; }
    public boolean m_6783_(double distance) { return true; }

    public boolean m_6469_(DamageSource source, float amount) { return false; }

    public MinecraftServer m_20194_() { return level instanceof ServerLevel s ? s.m_7654_() : null; }
    public DamageSources m_269291_() { return level.m_269111_(); }

    public void m_8119_() {
        f_19797_++;
        f_19859_ = yRot;
        move();
    }

    /** Plain motion: the entity goes by its delta movement, falls, and stops on a block. */
    private void move() {
        if (vehicle != null) return;
        double dx = delta.f_82479_, dy = delta.f_82480_, dz = delta.f_82481_;
        if (f_19794_) {
            m_6034_(x + dx, y + dy, z + dz);
            return;
        }
        if (!noGravity) dy -= 0.04;
        double ny = y + dy;
        onGround = false;
        // Only the block under the destination point can stop the entity, so there is no sideways
        // or upward collision; the game sweeps the whole box against blocks on every axis.
        if (dy <= 0 && !level.m_8055_(BlockPos.m_274561_(x + dx, ny - 1.0E-3, z + dz)).m_60795_()) {
            ny = Math.floor(ny - 1.0E-3) + 1;
            dy = 0;
            onGround = true;
        }
        m_6034_(x + dx, ny, z + dz);
        double drag = onGround ? 0.5 : noGravity ? 1.0 : 0.91;
        delta = new Vec3(dx * drag, noGravity ? dy : dy * 0.98, dz * drag);
    }

    /** Forge: to another level, placed by the teleporter. */
    public Entity changeDimension(ServerLevel destination, ITeleporter teleporter) {
        Level from = level;
        // The same object is moved into the destination level and returned. The game instead posts
        // a cancellable travel event first, builds a new entity in the destination from this one,
        // and removes the old one.
        Function<Boolean, Entity> reposition = spawnPortal -> {
            from.removeEntity(this);
            level = destination;
            destination.m_7967_(this);
            return this;
        };
        return teleporter.placeEntity(this, (ServerLevel) from, destination, yRot, reposition);
    }

    public void setLevel(Level level) { this.level = level; }

    @Override public String toString() {
        return getClass().getSimpleName() + "['" + m_5446_().getString() + "'/" + id + ", " + m_20182_() + "]";
    }

    @FunctionalInterface
    public interface MoveFunction {
        void m_20372_(Entity entity, double x, double y, double z);
    }
}
