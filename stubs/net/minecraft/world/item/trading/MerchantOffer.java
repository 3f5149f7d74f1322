// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemStack baseCostA;
    private final ItemStack result;
    private int specialPriceDiff;

    public MerchantOffer(ItemStack baseCostA, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this.baseCostA = baseCostA;
        this.result = result;
    }

    public ItemStack m_45352_() { return baseCostA; }

    /** What the player pays: the base cost moved by the special price, between 1 and a full stack. */
    public ItemStack m_45358_() {
        ItemStack cost = baseCostA.m_41777_();
        cost.m_41764_(Math.max(1, Math.min(baseCostA.m_41613_() + specialPriceDiff, cost.m_41741_())));
        return cost;
    }

    public ItemStack m_45368_() { return result; }

    public void m_45359_(int diff) { this.specialPriceDiff = diff; }
}
