/*
 * Maps an entity type to the item it likes as a gift and to the points one such item earns.
 * forType takes the type's registry id and looks it up in LIKED, then looks the chosen item up in
 * POINTS, falling back to gold ingot and 1 point. A villager gets emerald, worth 2. A cow is
 * absent from LIKED, so it gets gold ingot, which is also worth 2.
 */
package com.privozo.amismobs.friendship;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

/** Ce que chaque mob aime recevoir (livre guide, pages 3, 9 et 10) et ce qu'un objet rapporte. */
public final class Gifts {

    public record Gift(Item item, int points) {}

    private static final String DEFAULT_ITEM = "minecraft:gold_ingot";

    /**
     * Keys are full ids with their namespace, as ResourceLocation.toString prints them; bone
     * serves both wolf and skeleton.
     */
    private static final Map<String, String> LIKED = Map.of(
            "minecraft:villager", "minecraft:emerald",
            "minecraft:wolf", "minecraft:bone",
            "minecraft:skeleton", "minecraft:bone",
            "minecraft:creeper", "minecraft:gunpowder",
            "minecraft:enderman", "minecraft:ender_pearl",
            "minecraft:piglin", "minecraft:gold_ingot",
            "minecraft:warden", "minecraft:echo_shard",
            "minecraft:ender_dragon", "minecraft:end_crystal",
            "minecraft:wither", "minecraft:wither_skeleton_skull");

    /** Points par objet donné : les objets rares comptent plus. */
    private static final Map<String, Integer> POINTS = Map.of(
            "minecraft:emerald", 2,
            "minecraft:bone", 3,
            "minecraft:gunpowder", 3,
            "minecraft:ender_pearl", 4,
            "minecraft:gold_ingot", 2,
            "minecraft:echo_shard", 5,
            "minecraft:end_crystal", 5,
            "minecraft:wither_skeleton_skull", 10);

    private Gifts() {}

    public static Gift forType(EntityType<?> type) {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(type);
        // An unregistered type, whose key is null, also gets the default item.
        String item = id == null ? DEFAULT_ITEM : LIKED.getOrDefault(id.toString(), DEFAULT_ITEM);
        return new Gift(ForgeRegistries.ITEMS.getValue(new ResourceLocation(item)),
                Math.max(1, POINTS.getOrDefault(item, 1)));
    }
}
