// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class ServerLevel extends Level {
    /** Particles sent, for reading back; player is null when sent to everyone. */
    public record Particle(ParticleOptions type, double x, double y, double z, int count, ServerPlayer player) {}

    public final List<Particle> particles = new ArrayList<>();
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    public MinecraftServer m_7654_() { return server; }

    @Override public List<ServerPlayer> m_6907_() { return m_6443_(ServerPlayer.class, INFINITE, p -> true); }

    private static final net.minecraft.world.phys.AABB INFINITE =
            new net.minecraft.world.phys.AABB(-3.0E7, -3.0E7, -3.0E7, 3.0E7, 3.0E7, 3.0E7);

    public Entity m_8791_(UUID id) {
        for (Entity e : allEntities()) if (e.m_20148_().equals(id)) return e;
        return null;
    }

    /**
     * Records the particles and returns count; the game sends them and returns how many players
     * received the packet.
     */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        particles.add(new Particle(type, x, y, z, count, null));
        return count;
    }

    /**
     * Always true here; the game returns false when the player is too far away, with a larger
     * range when force is set.
     */
    public <T extends ParticleOptions> boolean m_8624_(ServerPlayer player, T type, boolean force, double x, double y,
                                                       double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new Particle(type, x, y, z, count, player));
        return true;
    }

    /** One level tick: LevelTickEvent START, every entity, riders placed on their vehicles, LevelTickEvent END. */
    public void tick() {
        gameTime++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
        for (Entity e : allEntities()) {
            if (e.m_213877_() || e.m_9236_() != this) continue;
            e.m_8119_();
            for (Entity passenger : e.m_20197_()) e.m_7332_(passenger);
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
    }
}
