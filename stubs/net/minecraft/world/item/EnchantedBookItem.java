// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraftforge.registries.ForgeRegistries;

public class EnchantedBookItem extends Item {
    public EnchantedBookItem(Properties properties) { super(properties); }

    public static ItemStack m_41161_(EnchantmentInstance instance) {
        ItemStack book = new ItemStack(Items.f_42690_);
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("id", String.valueOf(ForgeRegistries.ENCHANTMENTS.getKey(instance.f_44947_)));
        // The game stores this level as a short, while here it is an int.
        entry.m_128405_("lvl", instance.f_44948_);
        ListTag stored = book.m_41784_().m_128437_("StoredEnchantments", 10);
        stored.add(entry);
        book.m_41784_().m_128365_("StoredEnchantments", stored);
        return book;
    }
}
