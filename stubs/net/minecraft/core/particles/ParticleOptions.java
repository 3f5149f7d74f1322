// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.core.particles;

public class ParticleOptions {
    private final String id;

    public ParticleOptions(String id) { this.id = id; }

    @Override public String toString() { return id; }
}
