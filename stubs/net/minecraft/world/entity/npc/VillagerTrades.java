// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.world.entity.npc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraftforge.registries.ForgeRegistries;

public class VillagerTrades {
    public static final Map<VillagerProfession, Map<Integer, ItemListing[]>> f_35627_ = new HashMap<>();

    static {
        // Only four professions and only level 1 are listed here, while the game has trades for
        // every profession at levels 1 to 5.
        f_35627_.put(VillagerProfession.f_35590_, Map.of(1, new ItemListing[] {
                new EmeraldForItems("wheat", 20), new ItemsForEmeralds("bread", 1, 6)}));
        f_35627_.put(VillagerProfession.f_35594_, Map.of(1, new ItemListing[] {
                new EmeraldForItems("paper", 24), new EnchantBookForEmeralds(), new ItemsForEmeralds("book", 4, 1)}));
        f_35627_.put(VillagerProfession.f_35586_, Map.of(1, new ItemListing[] {
                new EmeraldForItems("coal", 15), new ItemsForEmeralds("iron_helmet", 5, 1)}));
        f_35627_.put(VillagerProfession.f_35599_, Map.of(1, new ItemListing[] {
                new EmeraldForItems("coal", 15), new ItemsForEmeralds("iron_axe", 3, 1)}));
    }

    public interface ItemListing {
        MerchantOffer m_213663_(Entity trader, RandomSource random);
    }

    private static Item item(String id) { return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)); }

    static class EmeraldForItems implements ItemListing {
        private final String item;
        private final int cost;

        EmeraldForItems(String item, int cost) { this.item = item; this.cost = cost; }

        @Override public MerchantOffer m_213663_(Entity trader, RandomSource random) {
            return new MerchantOffer(new ItemStack(item(item), cost), new ItemStack(Items.f_42616_), 16, 2, 0.05F);
        }
    }

    static class ItemsForEmeralds implements ItemListing {
        private final String item;
        private final int cost, count;

        ItemsForEmeralds(String item, int cost, int count) { this.item = item; this.cost = cost; this.count = count; }

        @Override public MerchantOffer m_213663_(Entity trader, RandomSource random) {
            return new MerchantOffer(new ItemStack(Items.f_42616_, cost), new ItemStack(item(item), count), 12, 1, 0.05F);
        }
    }

    static class EnchantBookForEmeralds implements ItemListing {
        @Override public MerchantOffer m_213663_(Entity trader, RandomSource random) {
            // Unlike the game, this draws from every registered enchantment with no tradeable
            // filter, does not double treasure prices and asks no book as a second cost.
            List<Enchantment> all = new ArrayList<>(ForgeRegistries.ENCHANTMENTS.getValues());
            Enchantment enchantment = all.get(random.m_188503_(all.size()));
            int level = 1 + random.m_188503_(enchantment.m_6586_());
            int cost = Math.min(64, 2 + random.m_188503_(5 + level * 10) + 3 * level);
            return new MerchantOffer(new ItemStack(Items.f_42616_, cost),
                    EnchantedBookItem.m_41161_(new EnchantmentInstance(enchantment, level)), 12, 1, 0.2F);
        }
    }
}
