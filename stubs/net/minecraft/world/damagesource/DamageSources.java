// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource(DamageTypes.f_268464_, mob, mob); }

    public DamageSource m_269075_(Player player) { return new DamageSource(DamageTypes.f_268566_, player, player); }

    public DamageSource m_269264_() { return new DamageSource(DamageTypes.f_268724_, null, null); }
}
