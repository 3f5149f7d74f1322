// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final Map<String, Property<?>> properties = new LinkedHashMap<>();

    public StateDefinition(List<Property<?>> properties) {
        for (Property<?> p : properties) this.properties.put(p.m_61708_(), p);
    }

    public Property<?> m_61081_(String name) { return properties.get(name); }

    /** Each property at its first possible value. */
    public Map<Property<?>, Comparable<?>> defaults() {
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> p : properties.values()) values.put(p, p.m_6908_().iterator().next());
        return values;
    }
}
