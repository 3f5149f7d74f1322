// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.world.entity;

public interface NeutralMob {
    int m_6784_();

    void m_7870_(int ticks);

    void m_6710_(LivingEntity target);

    default boolean m_21660_() { return m_6784_() > 0; }

    default void m_21662_() {
        m_7870_(0);
        m_6710_(null);
    }
}
