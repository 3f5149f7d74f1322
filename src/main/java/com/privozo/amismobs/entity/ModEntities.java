/*
 * Registers the seat entity type under the "amismobs" namespace through a Forge DeferredRegister,
 * exposing it as the RegistryObject that DragonPhases.mount reads.
 */
package com.privozo.amismobs.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "amismobs");

    /**
     * DragonSeat::new fits the (EntityType, Level) constructor, which DragonPhases.mount also
     * calls directly with DRAGON_SEAT.get().
     */
    public static final RegistryObject<EntityType<DragonSeat>> DRAGON_SEAT =
            ENTITIES.register("dragon_seat", () ->
                    EntityType.Builder.<DragonSeat>m_20704_(DragonSeat::new, MobCategory.MISC)
                            .m_20699_(0.6f, 0.6f)
                            .m_20698_()
                            .m_20716_()
                            .m_20702_(10)
                            .m_20717_(1)
                            .m_20712_("dragon_seat"));
}
