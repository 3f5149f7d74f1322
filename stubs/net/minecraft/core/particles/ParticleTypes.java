// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.core.particles;

/**
 * Each particle here is a plain options object holding only its id text, not a registered type.
 */
public final class ParticleTypes {
    public static final ParticleOptions f_123744_ = new ParticleOptions("minecraft:end_rod");
    public static final ParticleOptions f_123748_ = new ParticleOptions("minecraft:happy_villager");
    public static final ParticleOptions f_123750_ = new ParticleOptions("minecraft:heart");
    public static final ParticleOptions f_123760_ = new ParticleOptions("minecraft:portal");
    public static final ParticleOptions f_123792_ = new ParticleOptions("minecraft:angry_villager");
    public static final ParticleOptions f_123797_ = new ParticleOptions("minecraft:cloud");
    public static final ParticleOptions f_123810_ = new ParticleOptions("minecraft:wax_on");

    private ParticleTypes() {}
}
