// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.world.entity.boss.enderdragon.phases;

public class EnderDragonPhaseManager {
    private DragonPhaseInstance current = new DragonPhaseInstance(EnderDragonPhase.f_31377_);

    public DragonPhaseInstance m_31415_() { return current; }

    public void m_31416_(EnderDragonPhase phase) { current = new DragonPhaseInstance(phase); }
}
