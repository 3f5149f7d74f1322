// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.level.Level;

public class EnderMan extends Monster implements NeutralMob {
    private int angerTime;

    public EnderMan(EntityType<? extends EnderMan> type, Level level) { super(type, level); }

    @Override public int m_6784_() { return angerTime; }

    @Override public void m_7870_(int ticks) { angerTime = ticks; }

    @Override public float m_20192_() { return 2.55F; }
}
