// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.resources;

/**
 * The registry name is a plain string, and keys with equal parts are equal.
 */
public class ResourceKey<T> {
    private final String registry;
    private final ResourceLocation location;

    public ResourceKey(String registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    @Override public boolean equals(Object o) {
        return o instanceof ResourceKey<?> k && k.registry.equals(registry) && k.location.equals(location);
    }

    @Override public int hashCode() { return registry.hashCode() * 31 + location.hashCode(); }

    @Override public String toString() { return "ResourceKey[" + registry + " / " + location + "]"; }
}
