// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.world.entity.npc;

import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public class Villager extends PathfinderMob {
    private VillagerData data = new VillagerData(VillagerProfession.f_35585_);
    private MerchantOffers offers;

    public Villager(EntityType<? extends Villager> type, Level level) { super(type, level); }

    public VillagerData m_7141_() { return data; }

    public void m_34375_(VillagerData data) {
        this.data = data;
        this.offers = null;
    }

    /** The offers, drawn at first need from the profession's level-1 trades. */
    public MerchantOffers m_6616_() {
        if (offers == null) {
            offers = new MerchantOffers();
            Map<Integer, VillagerTrades.ItemListing[]> tiers = VillagerTrades.f_35627_.get(data.m_35571_());
            if (tiers != null && tiers.get(1) != null) {
                // Unlike the game, which picks two random listings of the villager's current
                // level, every level-1 listing here becomes an offer.
                for (VillagerTrades.ItemListing listing : tiers.get(1)) {
                    MerchantOffer offer = listing.m_213663_(this, m_217043_());
                    if (offer != null) offers.add(offer);
                }
            }
        }
        return offers;
    }
}
