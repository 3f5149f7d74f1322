/*
 * Tests trade discounts tied to friendship. Interacting with a villager lowers each offer's cost
 * by a share that grows with the rank, never below 1, and librarians at Meilleur ami sell books
 * for 1 emerald. Babies and villagers with no profession keep their base prices.
 */
package com.privozo.amismobs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.privozo.amismobs.friendship.Friendship;

import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;

/** A friendly villager's prices drop with the rank; Meilleur ami librarians sell books for 1 emerald. */
class VillagerDiscountTest extends JobTest {

    private Villager villager(VillagerProfession profession, int points) {
        Villager villager = friend("villager", 2.5, 0.5, points);
        // A fixed seed of 7 makes the generated trades the same on every run.
        villager.f_19796_ = RandomSource.m_216335_(7);
        villager.m_34375_(new VillagerData(profession));
        return villager;
    }

    private static List<Integer> costs(Villager villager) {
        // Each offer's current cost count, in offer order.
        return villager.m_6616_().stream().map(o -> o.m_45358_().m_41613_()).toList();
    }

    @Test
    void pricesDropWithTheRank() {
        Villager farmer = villager(VillagerProfession.f_35590_, 20);
        // The click returns PASS, yet the offers are already discounted when read back.
        assertEquals(InteractionResult.PASS, game.interact(player, farmer));
        assertEquals(List.of(17, 1), costs(farmer));   // 20 wheat - ceil(20 x 0.6 x 0.2); a 1-emerald trade stays
        Friendship.add(farmer, player, 80);
        game.interact(player, farmer);
        assertEquals(List.of(8, 1), costs(farmer));    // 20 - 20 x 0.6
        // The second interaction reprices from base 20 rather than from 17, giving 8, and 40 ticks
        // later the price is still 8.
        game.tick(40);
        assertEquals(List.of(8, 1), costs(farmer));

        Villager librarian = villager(VillagerProfession.f_35594_, 100);
        game.interact(player, librarian);
        for (MerchantOffer offer : librarian.m_6616_()) {
            int base = offer.m_45352_().m_41613_();
            // Non-book offers lose ceil(base x 0.6) but at most base - 1: base 5 gives 5 - 3 = 2,
            // and base 1 stays 1.
            int expected = offer.m_45368_().m_150930_(Items.f_42690_) ? 1 : base - Math.min(base - 1, (int) Math.ceil(base * 0.6f));
            assertEquals(expected, offer.m_45358_().m_41613_());
        }
    }

    @Test
    void babiesAndVillagersWithoutTradeGetNoDiscount() {
        // A baby farmer at 100 points keeps 20 and 1, and a jobless villager's hand-added
        // 10-emerald offer stays at 10.
        Villager baby = villager(VillagerProfession.f_35590_, 100);
        baby.m_6863_(true);
        game.interact(player, baby);
        assertEquals(List.of(20, 1), costs(baby));

        Villager jobless = villager(VillagerProfession.f_35585_, 100);
        jobless.m_6616_().add(new MerchantOffer(stack("emerald", 10), stack("bread", 1), 12, 1, 0.05F));
        game.interact(player, jobless);
        assertEquals(List.of(10), costs(jobless));
    }
}
