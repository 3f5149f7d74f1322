// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.world.entity.ai;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

public class Brain<E extends LivingEntity> {
    /**
     * Values are kept without expiry, and nothing senses or acts on them; the game's brain can
     * time values out and runs sensors and behaviours.
     */
    private final Map<MemoryModuleType<?>, Optional<?>> memories = new HashMap<>();

    public Brain(Collection<MemoryModuleType<?>> registered) {
        for (MemoryModuleType<?> type : registered) memories.put(type, Optional.empty());
    }

    public boolean m_21874_(MemoryModuleType<?> type) { return m_21876_(type, MemoryStatus.VALUE_PRESENT); }

    public boolean m_21876_(MemoryModuleType<?> type, MemoryStatus status) {
        Optional<?> value = memories.get(type);
        if (value == null) return false;
        return switch (status) {
            case REGISTERED -> true;
            case VALUE_PRESENT -> value.isPresent();
            case VALUE_ABSENT -> value.isEmpty();
        };
    }

    public <U> void m_21879_(MemoryModuleType<U> type, U value) {
        if (memories.containsKey(type)) memories.put(type, Optional.ofNullable(value));
    }

    public <U> void m_21936_(MemoryModuleType<U> type) { m_21879_(type, null); }

    @SuppressWarnings("unchecked")
    public <U> Optional<U> m_21952_(MemoryModuleType<U> type) {
        Optional<?> value = memories.get(type);
        // An unregistered memory gives empty here, unlike the game, which throws
        // IllegalStateException.
        return value == null ? Optional.empty() : (Optional<U>) value;
    }
}
