// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraftforge.registries;

import net.minecraft.server.Bootstrap;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;

public final class ForgeRegistries {
    public static final ForgeRegistry<Block> BLOCKS = new ForgeRegistry<>("minecraft:air");
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>("minecraft:air");
    /**
     * An unknown entity type id gives null here; the game returns the pig type.
     */
    public static final ForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>(null);
    public static final ForgeRegistry<Enchantment> ENCHANTMENTS = new ForgeRegistry<>(null);

    static {
        Bootstrap.m_135870_();
    }

    private ForgeRegistries() {}
}
