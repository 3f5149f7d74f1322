// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level {
    public static final ResourceKey<Level> f_46428_ = new ResourceKey<>("dimension", new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = new ResourceKey<>("dimension", new ResourceLocation("the_nether"));
    public static final ResourceKey<Level> f_46430_ = new ResourceKey<>("dimension", new ResourceLocation("the_end"));

    /** Recorded, for reading back: sounds played and entity events sent. */
    public record Sound(SoundEvent sound, BlockPos pos, SoundSource source) {}
    public record EntityEvent(int entityId, byte event) {}

    public final boolean f_46443_;
    public final List<Sound> sounds = new ArrayList<>();
    public final List<EntityEvent> entityEvents = new ArrayList<>();
    private final ResourceKey<Level> dimension;
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final DamageSources damageSources = new DamageSources();
    protected long gameTime;
    private final RandomSource random = RandomSource.m_216327_();

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    public boolean m_5776_() { return f_46443_; }
    public ResourceKey<Level> m_46472_() { return dimension; }
    public long m_46467_() { return gameTime; }
    public DamageSources m_269111_() { return damageSources; }
    public RandomSource m_213780_() { return random; }

    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }

    /**
     * Ignores the flags: unlike the game, no neighbour updates, block entity or build-height
     * checks run, and it returns true every time.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (state.m_60795_()) blocks.remove(pos);
        else blocks.put(pos, state);
        return true;
    }

    public boolean m_7967_(Entity entity) {
        entity.setLevel(this);
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.put(entity.m_19879_(), entity);
        return true;
    }

    public void removeEntity(Entity entity) { entities.remove(entity.m_19879_()); }

    public List<Entity> allEntities() { return new ArrayList<>(entities.values()); }

    public Entity m_6815_(int id) { return entities.get(id); }

    public abstract List<? extends Player> m_6907_();

    public Player m_46003_(UUID id) {
        for (Player p : m_6907_()) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    public Player m_45930_(Entity from, double distance) {
        Player best = null;
        double bestSqr = Double.MAX_VALUE;
        for (Player p : m_6907_()) {
            double d = p.m_20280_(from);
            if (p.m_5833_() || (distance >= 0 && d > distance * distance) || d >= bestSqr) continue;
            best = p;
            bestSqr = d;
        }
        return best;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities.values()) {
            if (type.isInstance(e) && e.m_20191_().m_82381_(area) && filter.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    public List<Entity> m_6249_(Entity except, AABB area, Predicate<? super Entity> filter) {
        return m_6443_(Entity.class, area, e -> e != except && filter.test(e));
    }

    /**
     * Only records the sound: volume, pitch and the excluded player are ignored, and nothing is
     * played or sent to clients.
     */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(sound, pos, source));
    }

    public void m_7605_(Entity entity, byte event) { entityEvents.add(new EntityEvent(entity.m_19879_(), event)); }

    /** A ray against the blocks, walked in small steps; water is passed through. */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.m_45702_(), to = context.m_45693_();
        Vec3 d = to.m_82546_(from);
        // Samples the ray every 0.05 blocks against full cubes and ignores the context's block and
        // fluid modes, which the game honours.
        int steps = Math.max(1, (int) Math.ceil(d.m_82553_() / 0.05));
        BlockPos last = BlockPos.m_274561_(from.f_82479_, from.f_82480_, from.f_82481_);
        for (int i = 0; i <= steps; i++) {
            Vec3 p = from.m_82549_(d.m_82490_((double) i / steps));
            BlockPos pos = BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_);
            BlockState state = m_8055_(pos);
            if (!state.m_60795_() && !state.m_60713_(Blocks.f_49990_)) {
                return new BlockHitResult(p, face(last, pos), pos, false);
            }
            last = pos;
        }
        // On a miss the game takes the face from the ray's direction, while this gives UP every
        // time.
        return new BlockHitResult(to, Direction.UP, BlockPos.m_274561_(to.f_82479_, to.f_82480_, to.f_82481_), true);
    }

    private static Direction face(BlockPos from, BlockPos hit) {
        if (hit.m_123342_() < from.m_123342_()) return Direction.UP;
        if (hit.m_123342_() > from.m_123342_()) return Direction.DOWN;
        if (hit.m_123341_() > from.m_123341_()) return Direction.WEST;
        if (hit.m_123341_() < from.m_123341_()) return Direction.EAST;
        return hit.m_123343_() > from.m_123343_() ? Direction.NORTH : Direction.SOUTH;
    }

    /** True when no block (all full cubes here; water aside) meets the box. */
    public boolean m_45756_(Entity entity, AABB box) {
        // Only blocks are tested, while the game's check also counts colliding entities and the
        // world border.
        for (int x = (int) Math.floor(box.f_82288_); x < box.f_82291_; x++)
            for (int y = (int) Math.floor(box.f_82289_); y < box.f_82292_; y++)
                for (int z = (int) Math.floor(box.f_82290_); z < box.f_82293_; z++) {
                    BlockState state = m_8055_(new BlockPos(x, y, z));
                    if (!state.m_60795_() && !state.m_60713_(Blocks.f_49990_)) return false;
                }
        return true;
    }
}
