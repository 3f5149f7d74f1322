/*
 * Chooses what a friendly mob gives back, from a list of item ids kept per species. pool resolves
 * the mob's type id to its list, or to DEFAULT_POOL when the type is unlisted or unregistered, and
 * turns each id into an Item. roll then draws one index below the pool size from the mob's random
 * source. A skeleton's pool is bone and arrow, so each comes out about half the time.
 */
package com.privozo.amismobs.friendship;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** Les cadeaux qu'un ami offre en retour, selon son espèce. */
public final class Rewards {

    /**
     * Used for any species missing from POOLS, such as cow or warden.
     */
    private static final List<String> DEFAULT_POOL = List.of("minecraft:gold_nugget", "minecraft:string", "minecraft:bone");

    private static final Map<String, List<String>> POOLS = Map.of(
            "minecraft:villager", List.of("minecraft:emerald"),
            "minecraft:wolf", List.of("minecraft:bone"),
            "minecraft:skeleton", List.of("minecraft:bone", "minecraft:arrow"),
            "minecraft:creeper", List.of("minecraft:gunpowder"),
            "minecraft:enderman", List.of("minecraft:ender_pearl"),
            "minecraft:piglin", List.of("minecraft:gold_ingot", "minecraft:gold_nugget"),
            "minecraft:wither", List.of("minecraft:coal", "minecraft:bone"),
            "minecraft:ender_dragon", List.of("minecraft:ender_pearl"));

    private Rewards() {}

    /** Les objets que ce genre de mob peut offrir. */
    public static List<Item> pool(LivingEntity mob) {
        ResourceLocation type = ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_());
        List<Item> items = new ArrayList<>();
        for (String id : type == null ? DEFAULT_POOL : POOLS.getOrDefault(type.toString(), DEFAULT_POOL)) {
            items.add(ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)));
        }
        return items;
    }

    /** Un cadeau tiré au hasard du mob. */
    public static ItemStack roll(LivingEntity mob) {
        List<Item> pool = pool(mob);
        // Keeps the random draw from getting a zero bound; every pool listed here has at least one
        // id.
        if (pool.isEmpty()) return ItemStack.f_41583_;
        return new ItemStack(pool.get(mob.m_217043_().m_188503_(pool.size())));
    }
}
