// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.core.Direction;

public class EnumProperty<T extends Enum<T>> extends Property<T> {
    private final List<T> values;

    @SafeVarargs
    public EnumProperty(String name, Class<T> type, T... values) {
        super(name);
        this.values = List.of(values);
    }

    /**
     * Lists north, south, west, east, where Minecraft's horizontal facing property lists north,
     * east, south, west.
     */
    public static EnumProperty<Direction> horizontal(String name) {
        return new EnumProperty<>(name, Direction.class, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);
    }

    @Override public Collection<T> m_6908_() { return values; }

    @Override public Optional<T> m_6215_(String value) {
        return values.stream().filter(v -> v.name().toLowerCase(Locale.ROOT).equals(value)).findFirst();
    }
}
