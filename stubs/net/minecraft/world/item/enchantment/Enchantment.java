// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.world.item.enchantment;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Enchantment {
    private static final String[] ROMAN = {"", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};
    private final int maxLevel;
    private final boolean treasure;

    public Enchantment(int maxLevel, boolean treasure) {
        this.maxLevel = maxLevel;
        this.treasure = treasure;
    }

    public int m_6586_() { return maxLevel; }

    public boolean m_6591_() { return treasure; }

    public String m_44704_() {
        ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(this);
        return "enchantment." + id.m_135827_() + "." + id.m_135815_();
    }

    public Component m_44700_(int level) {
        String name = Language.m_128107_().m_6834_(m_44704_());
        // The game colours names grey, or red for curses, and translates the level, while this
        // gives plain literal text.
        if (level != 1 || maxLevel != 1) name += " " + (level < ROMAN.length ? ROMAN[level] : String.valueOf(level));
        return Component.m_237113_(name);
    }
}
