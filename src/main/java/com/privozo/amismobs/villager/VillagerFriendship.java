/*
 * Applies one player's friendship to a villager. tick does nothing at rank INCONNU and otherwise
 * calls applyDiscount. From rank AMI it makes the villager track the player when following is
 * allowed, and from rank BON_AMI it may toss a gift chosen by pickGift. applyDiscount lowers each
 * trade's first cost in proportion to points, up to the configured maximum. At MEILLEUR_AMI with
 * FREE_BOOKS, matching trades of profession f_35594_ drop to one unit.
 */
package com.privozo.amismobs.villager;

import com.privozo.amismobs.Config;
import com.privozo.amismobs.friendship.Friendship;
import com.privozo.amismobs.friendship.Friendship.Rang;
import com.privozo.amismobs.util.GiftToss;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.behavior.EntityTracker;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;

/**
 * Logique propre aux villageois : réduction des prix selon l'amitié, livres gratuits pour le
 * Meilleur ami bibliothécaire, suivi de l'ami et cadeaux selon le métier.
 */
public final class VillagerFriendship {

    private VillagerFriendship() {}

    /**
     * Skipped when m_6162_() is true and for profession f_35585_.
     */
    public static void applyDiscount(Villager villager, int points) {
        if (villager.m_6162_()) return;
        if (villager.m_7141_().m_35571_() == VillagerProfession.f_35585_) return;

        float max = Config.MAX_DISCOUNT.get().floatValue();
        // The ratio grows linearly and is capped: with MAX_DISCOUNT 0.3, 50 points gives 0.15 and
        // 150 points still gives 0.3. Zero or negative points leave every offer unchanged.
        float ratio = Math.min(max, points / 100f * max);
        if (ratio <= 0) return;

        boolean freeBooks = Config.FREE_BOOKS.get()
                && Rang.of(points) == Rang.MEILLEUR_AMI
                && villager.m_7141_().m_35571_() == VillagerProfession.f_35594_;

        for (MerchantOffer offer : villager.m_6616_()) {
            int base = offer.m_45352_().m_41613_();
            // A cost of one or less cannot be lowered further, so the offer is skipped.
            if (base <= 1) continue;
            if (freeBooks && offer.m_45368_().m_150930_(Items.f_42690_)) {
                // Leaves exactly one unit, so a cost of 12 gets a reduction of 11.
                offer.m_45359_(-(base - 1));
            } else {
                // Capped at base - 1 so no offer reaches zero; a base of 3 loses at most 2
                // whatever the ratio.
                int cut = Math.min(base - 1, Mth.m_14167_(base * ratio));
                if (cut > 0) offer.m_45359_(-cut);
            }
        }
    }

    /** Applique au villageois les effets de l'amitié avec ce joueur. */
    public static void tick(ServerLevel level, Villager villager, Player friend, int points, Rang rang) {
        if (rang == Rang.INCONNU) return;

        applyDiscount(villager, points);

        // Les villageois aussi suivent les alliés (et rappliquent si le joueur s'éloigne).
        if (Config.MOBS_FOLLOW.get() && rang.atLeast(Rang.AMI)
                && Friendship.isFollowAllowed(villager, friend)) {
            // The look target is set on every call where following applies. A walk target with
            // 0.55F and 2 is added only while m_20280_(friend) lies strictly between 9 and 256.
            villager.m_6274_().m_21879_(MemoryModuleType.f_26371_, new EntityTracker(friend, true));
            double dist = villager.m_20280_(friend);
            if (dist > 9 && dist < 256) {
                villager.m_6274_().m_21879_(MemoryModuleType.f_26370_,
                        new WalkTarget(new EntityTracker(friend, false), 0.55F, 2));
            }
        }

        // Cadeau occasionnel assorti au métier (accessible dès le rang Bon ami).
        if (Config.RETURN_GIFTS.get() && rang.atLeast(Rang.BON_AMI)
                && villager.m_217043_().m_188503_(Config.GIFT_CHANCE.get()) == 0) {
            GiftToss.toss(level, villager, friend, pickGift(villager, rang));
        }
    }

    private static ItemStack pickGift(Villager villager, Rang rang) {
        VillagerProfession profession = villager.m_7141_().m_35571_();
        // Les confidences du Meilleur ami bibliothécaire : livres déjà proposés à l'échange.
        if (rang == Rang.MEILLEUR_AMI && profession == VillagerProfession.f_35594_) {
            for (MerchantOffer offer : villager.m_6616_()) {
                ItemStack result = offer.m_45368_();
                if (result.m_150930_(Items.f_42690_)) return result.m_41777_();
            }
        }

        // The count is 1 plus a draw of m_188503_(2). Some professions add 1 to 3 on top, and
        // three professions share Items.f_42416_. f_35596_ always gives one, and any profession
        // not listed gets one Items.f_42616_.
        int count = 1 + villager.m_217043_().m_188503_(2);
        if (profession == VillagerProfession.f_35590_) return new ItemStack(Items.f_42406_, count);
        if (profession == VillagerProfession.f_35587_) return new ItemStack(Items.f_42486_, count);
        if (profession == VillagerProfession.f_35591_) return new ItemStack(Items.f_42530_, count);
        if (profession == VillagerProfession.f_35594_) return new ItemStack(Items.f_42517_, count);
        if (profession == VillagerProfession.f_35588_) return new ItemStack(Items.f_42516_, count + 2);
        if (profession == VillagerProfession.f_35589_) return new ItemStack(Items.f_42534_, count + 1);
        if (profession == VillagerProfession.f_35586_) return new ItemStack(Items.f_42416_, count);
        if (profession == VillagerProfession.f_35599_) return new ItemStack(Items.f_42416_, count);
        if (profession == VillagerProfession.f_35598_) return new ItemStack(Items.f_42416_, count);
        if (profession == VillagerProfession.f_35593_) return new ItemStack(Items.f_42454_, count);
        if (profession == VillagerProfession.f_35597_) return new ItemStack(Items.f_41870_, count);
        if (profession == VillagerProfession.f_35592_) return new ItemStack(Items.f_42412_, count + 3);
        if (profession == VillagerProfession.f_35595_) return new ItemStack(Items.f_42460_, count + 1);
        if (profession == VillagerProfession.f_35596_) return new ItemStack(Items.f_42675_, 1);
        return new ItemStack(Items.f_42616_, 1);
    }
}
