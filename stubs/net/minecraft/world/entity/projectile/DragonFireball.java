// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public class DragonFireball extends Entity {
    public DragonFireball(Level level, LivingEntity owner, double dx, double dy, double dz) {
        super(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("dragon_fireball")), level);
        m_6034_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
        // The game keeps this 0.1-scaled direction as acceleration, not as starting velocity.
        m_20256_(new Vec3(dx, dy, dz).m_82541_().m_82490_(0.1));
        m_20242_(true);
        f_19794_ = true;
    }
}
