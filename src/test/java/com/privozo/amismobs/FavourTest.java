/*
 * Tests asking favours of a friend at 100 points. Holding the carnet d'amis and interacting opens
 * a RequestScreen of what the mob can give. Pressing an entry drops that item near the player and
 * spends points. Payloads outside the mob's catalogue are refused at no cost. The server is
 * reached either through screen buttons or by sending a RequestPacket directly via ModNetwork.
 */
package com.privozo.amismobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.privozo.amismobs.client.RequestScreen;
import com.privozo.amismobs.friendship.Friendship;
import com.privozo.amismobs.network.ModNetwork;
import com.privozo.amismobs.network.RequestPacket;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ItemStack;

/** Favours asked of a Meilleur ami with the carnet d'amis. */
class FavourTest extends JobTest {

    /**
     * Puts a fresh carnet in the main hand before every interaction, so repeated asks need no
     * other setup.
     */
    private void ask(LivingEntity mob) {
        game.hold(player, new ItemStack(item("amismobs:carnet_amis")));
        game.interact(player, mob);
    }

    /**
     * Collects the dropped item entities around the player with an always-true filter, so any item
     * on the ground counts as a gift.
     */
    private List<ItemEntity> gifts() {
        return game.level.m_6443_(ItemEntity.class, player.m_20191_().m_82400_(8), e -> true);
    }

    @Test
    void aLibrarianGivesTheChosenBookThenRests() {
        Villager librarian = friend("villager", 2.5, 0.5, 100);
        librarian.m_34375_(new VillagerData(VillagerProfession.f_35594_));
        ask(librarian);
        assertInstanceOf(RequestScreen.class, game.screen());
        // The librarian's list spans two pages, and each favour costs 30 points.
        assertTrue(game.screenLines().contains("Cout : 30 points d'amitie  -  page 1/2"));
        game.press("Efficiency II");

        // 100 minus the 30-point cost leaves 70.
        assertEquals(70, Friendship.get(librarian, player));
        assertEquals(List.of("Villager t'offre Enchanted Book"), game.chat(player));
        // Reads the first stored enchantment of the dropped book; Efficiency II shows as id
        // minecraft:efficiency with level 2.
        CompoundTag stored = gifts().get(0).m_32055_().m_41783_().m_128437_("StoredEnchantments", 10).m_128728_(0);
        assertEquals("minecraft:efficiency", stored.m_128461_("id"));
        assertEquals(2, stored.m_128451_("lvl"));

        // At 70 points the mob is below Meilleur ami, so this ask is refused with the score shown.
        // Raising it back to 100 then meets the rest timer, reported in the second action-bar
        // line.
        ask(librarian);
        assertEquals("Il faut etre Meilleur ami pour demander une faveur. (70/100)", game.actionBar(player).get(0));
        Friendship.add(librarian, player, 30);
        ask(librarian);
        assertEquals("Il a besoin de souffler encore 61s.", game.actionBar(player).get(1));
    }

    @Test
    void otherMobsOfferTheirOwnThings() {
        // A cow's catalogue holds its own items; choosing Raw Beef drops it and costs the same 30
        // points.
        PathfinderMob cow = friend("cow", 2.5, 0.5, 100);
        ask(cow);
        List<String> lines = game.screenLines();
        assertTrue(lines.containsAll(List.of("Gold Nugget", "String", "Bone", "Raw Beef")), lines.toString());
        game.press("Raw Beef");
        assertEquals("Raw Beef", gifts().get(0).m_32055_().m_41786_().getString());
        assertEquals(70, Friendship.get(cow, player));
    }

    @Test
    void whatIsOutsideTheCatalogueIsRefusedForFree() {
        Villager librarian = friend("villager", 2.5, 0.5, 100);
        librarian.m_34375_(new VillagerData(VillagerProfession.f_35594_));
        ask(librarian);
        // With treasure requests off, the mending payload is refused along with an item outside
        // the list, an unknown enchantment and Sharpness VI.
        Config.REQUEST_TREASURE.set(false);
        for (String payload : List.of("item:minecraft:diamond", "ench:minecraft:nope:1",
                "ench:minecraft:sharpness:6", "ench:minecraft:mending:1")) {
            ModNetwork.toServer(new RequestPacket(librarian.m_19879_(), payload));
        }
        // Each of the four refusals posts the same action-bar line, and none of them spends points
        // or drops anything.
        assertEquals(4, game.actionBar(player).stream().filter("Il ne peut pas te donner ca."::equals).count());
        assertEquals(100, Friendship.get(librarian, player));
        assertTrue(gifts().isEmpty());
    }
}
