// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.world.entity.boss.enderdragon.phases;

public class DragonPhaseInstance {
    private final EnderDragonPhase phase;

    public DragonPhaseInstance(EnderDragonPhase phase) { this.phase = phase; }

    public EnderDragonPhase m_7309_() { return phase; }
}
