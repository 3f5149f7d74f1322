// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V>, Registry<V> {
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();
    private final ResourceLocation defaultKey;

    public ForgeRegistry(String defaultKey) {
        this.defaultKey = defaultKey == null ? null : new ResourceLocation(defaultKey);
    }

    /**
     * Registration is accepted at any time, whereas Forge throws once its registries are frozen
     * after loading.
     */
    public <T extends V> T register(ResourceLocation id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Id deja enregistre : " + id);
        byId.put(id, value);
        keys.put(value, id);
        return value;
    }

    @Override public ResourceLocation getKey(V value) { return keys.get(value); }

    @Override public V getValue(ResourceLocation key) {
        V value = byId.get(key);
        return value == null && defaultKey != null ? byId.get(defaultKey) : value;
    }

    @Override public V m_7745_(ResourceLocation id) { return getValue(id); }

    @Override public Collection<V> getValues() { return Collections.unmodifiableCollection(byId.values()); }

    @Override public boolean containsKey(ResourceLocation key) { return byId.containsKey(key); }

    @Override public Iterator<V> iterator() { return getValues().iterator(); }
}
