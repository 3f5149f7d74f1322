// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class LootTable {
    public static final LootTable f_79105_ = new LootTable();

    /** One item and its count range. */
    public record Entry(String item, int min, int max) {}

    private final Entry[] entries;

    public LootTable(Entry... entries) { this.entries = entries; }

    public List<ItemStack> m_287195_(LootParams params) {
        List<ItemStack> drops = new ArrayList<>();
        for (Entry e : entries) {
            int count = e.min() + params.m_287233_().m_213780_().m_188503_(e.max() - e.min() + 1);
            if (count > 0) drops.add(new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(e.item())), count));
        }
        return drops;
    }
}
