/*
 * Tests how friendship keeps mobs peaceful and makes friends act for the player. A friend drops
 * the player as target and cannot hurt him, and wither heads and endermen stand down. Staring at a
 * friendly enderman costs points each second, and friends walk to the player unless told to stay.
 * Good friends throw gifts; that test swaps each mob's random source for ALWAYS_ZERO so every gift
 * roll succeeds.
 */
package com.privozo.amismobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.privozo.amismobs.friendship.Friendship;
import com.privozo.amismobs.util.CombatTracker;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.behavior.EntityTracker;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.Items;

/** Friends stay peaceful, the enderman stare, following, gifts in return. */
class PeaceTest extends JobTest {

    /** A random that always draws 0: the gift chance is reached at every roll. */
    private static final RandomSource ALWAYS_ZERO = new RandomSource() {
        public int m_188503_(int bound) { return 0; }
        public double m_188500_() { return 0.0; }
    };

    @Test
    void friendsNeverTurnOnThePlayer() {
        // At 30 points (Ami) the zombie drops the player as target, and its damage is refused. The
        // stranger's 4 damage goes through, leaving 16 health and the stranger as the tracked
        // attacker.
        Monster friend = friend("zombie", 3.5, 0.5, 30);
        Monster stranger = spawn("zombie", -3.5, 0.5);
        friend.m_6710_(player);
        assertNull(friend.m_5448_());
        assertFalse(player.m_6469_(game.level.m_269111_().m_269333_(friend), 4.0F));
        assertTrue(player.m_6469_(game.level.m_269111_().m_269333_(stranger), 4.0F));
        assertEquals(16.0F, player.m_21223_());
        assertSame(stranger, CombatTracker.get(game.level, player));

        // Both wither heads are aimed at the player by hand, and m_7870_(200) is called on the
        // enderman. Five ticks later both head targets read 0 and the enderman's check reads
        // false.
        WitherBoss wither = friend("wither", 0.5, 6.5, 30);
        wither.m_31454_(1, player.m_19879_());
        wither.m_31454_(2, player.m_19879_());
        EnderMan enderman = friend("enderman", 0.5, -6.5, 30);
        enderman.m_7870_(200);
        game.tick(5);
        assertEquals(0, wither.m_31512_(1));
        assertEquals(0, wither.m_31512_(2));
        assertFalse(enderman.m_21660_());
    }

    @Test
    void staringAtAFriendlyEndermanCostsTwoPointsASecond() {
        // Two endermen at 33 points, one in the player's line of sight and one behind him, show
        // that only the stared-at one loses points.
        EnderMan stared = friend("enderman", 0.5, 8.5, 33);
        EnderMan behind = friend("enderman", 0.5, -8.5, 33);
        game.lookAt(player, stared);
        // After 20 ticks the stared-at enderman is at 31 with no message yet. After the next 20 it
        // is at 29, below Ami's lower bound of 30, and the action-bar warning names Connaissance.
        game.tick(20);
        assertEquals(31, Friendship.get(stared, player));
        assertEquals(33, Friendship.get(behind, player));
        assertEquals(List.of(), game.actionBar(player));
        game.tick(20);
        assertEquals(29, Friendship.get(stared, player));
        assertEquals(List.of("L'enderman n'aime pas que tu le fixes. Rang : Connaissance"), game.actionBar(player));
    }

    @Test
    void friendsFollowThePlayerUnlessToldToStay() {
        // Three friends at 30 points start ten blocks away. The cow heads for the player's block
        // (0, 64, 0) and looks at his eye height, and the cow with follow turned off stays idle.
        // The villager walks through its brain memory toward a tracker of the player himself.
        PathfinderMob cow = friend("cow", 10.5, 0.5, 30);
        PathfinderMob staying = friend("cow", -10.5, 0.5, 30);
        Friendship.setFollowAllowed(staying, player, false);
        Villager villager = friend("villager", 0.5, 10.5, 30);
        game.tick(20);

        assertEquals(new BlockPos(0, 64, 0), cow.m_21573_().m_26567_());
        assertEquals(player.m_20188_(), cow.m_21563_().wanted().f_82480_, 1.0E-6);
        assertTrue(staying.m_21573_().m_26571_());
        var walk = villager.m_6274_().m_21952_(MemoryModuleType.f_26370_).orElseThrow();
        assertSame(player, ((EntityTracker) walk.m_26420_()).m_147481_());
        assertTrue(villager.m_6274_().m_21874_(MemoryModuleType.f_26371_));
    }

    @Test
    void goodFriendsGiveGiftsInReturn() {
        // The cow and farmer sit at 60 (Bon ami) and the librarian at 100, each given ALWAYS_ZERO
        // so its gift roll succeeds.
        PathfinderMob cow = friend("cow", 3.5, 0.5, 60);
        cow.f_19796_ = ALWAYS_ZERO;
        Villager farmer = friend("villager", -3.5, 0.5, 60);
        farmer.m_34375_(new VillagerData(VillagerProfession.f_35590_));
        farmer.f_19796_ = ALWAYS_ZERO;
        Villager librarian = friend("villager", 0.5, 3.5, 100);
        librarian.m_34375_(new VillagerData(VillagerProfession.f_35594_));
        librarian.f_19796_ = ALWAYS_ZERO;
        List<ItemEntity> gifts = new java.util.ArrayList<>();
        // Over 20 ticks, each newly seen item near the player is checked once for a pick-up delay
        // and added. Exactly three appear, one per mob, which sort to Bread, Enchanted Book and
        // Gold Nugget.
        for (int t = 0; t < 20; t++) {
            game.tick(1);
            for (ItemEntity gift : game.level.m_6443_(ItemEntity.class, player.m_20191_().m_82400_(10), e -> !gifts.contains(e))) {
                assertTrue(gift.m_32063_());   // thrown with a pick-up delay
                gifts.add(gift);
            }
        }
        assertEquals(3, gifts.size());
        List<String> names = gifts.stream().map(g -> g.m_32055_().m_41786_().getString()).sorted().toList();
        assertEquals(List.of("Bread", "Enchanted Book", "Gold Nugget"), names);
        // The book is matched by item type and must carry a StoredEnchantments tag.
        assertTrue(gifts.stream().anyMatch(g -> g.m_32055_().m_150930_(Items.f_42690_)
                && g.m_32055_().m_41783_().m_128441_("StoredEnchantments")));
    }
}
