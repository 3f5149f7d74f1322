/*
 * Tests how friendship is gained and lost on the server. Tossed liked items are taken in steps and
 * turned into points, and ranks follow fixed point bands. Liked items on the ground draw mobs, and
 * a sneaking empty-hand click reports the gauge. Hitting a friend costs points while CombatTracker
 * records the last mob struck. The HUD overlay describes the friend the player looks at, and
 * results are read back through Friendship.get and the Driver's chat, action-bar and HUD lines.
 */
package com.privozo.amismobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.privozo.amismobs.friendship.Friendship;
import com.privozo.amismobs.util.CombatTracker;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.phys.Vec3;

/** Gifts, attraction, inspecting, hitting a friend, the HUD. */
class GiftTest extends JobTest {

    @Test
    void aTossedGiftIsTakenFourAtATimeAndRaisesTheRank() {
        // The bone is tossed alongside as an item the villager does not take; it is checked still
        // alive and on the ground at the end.
        Villager villager = spawn("villager", 2.5, 0.5);
        game.lookAt(player, villager.m_20182_());
        ItemEntity emeralds = game.toss(player, stack("emerald", 10));
        ItemEntity bone = game.toss(player, stack("bone", 1));

        // Records each distinct stack size once, so four-at-a-time takes read 10, 6, 2, 0. The
        // loop ends when the emerald entity is gone or after 100 ticks.
        List<Integer> counts = new ArrayList<>();
        for (int t = 0; t < 100 && emeralds.m_6084_(); t++) {
            game.tick(1);
            int count = emeralds.m_32055_().m_41613_();
            if (counts.isEmpty() || counts.get(counts.size() - 1) != count) counts.add(count);
        }
        assertEquals(List.of(10, 6, 2, 0), counts);
        assertFalse(game.level.allEntities().contains(emeralds));
        // Ten emeralds at 2 points each give 20, inside the Connaissance band (10 to 29), which
        // posts one rank message.
        assertEquals(10 * 2, Friendship.get(villager, player));
        assertTrue(bone.m_6084_() && bone.m_20096_());
        assertEquals(List.of("Villager est maintenant Connaissance"), game.chat(player));
        assertTrue(game.level.particles.stream().anyMatch(p -> p.type() == ParticleTypes.f_123750_));
        assertTrue(game.level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.f_12509_));
    }

    @Test
    void pointsStayBetween0And100AndRanksFollowTheGuide() {
        // 98 plus four emeralds at 2 points would be 106; the value is held at 100, which is
        // Meilleur ami.
        Villager villager = friend("villager", 2.5, 0.5, 98);
        game.lookAt(player, villager.m_20182_());
        game.toss(player, stack("emerald", 4));
        game.tick(40);
        assertEquals(100, Friendship.get(villager, player));
        assertEquals(List.of("Villager est maintenant Meilleur ami"), game.chat(player));
        // Dropping to 10 and then taking the 15-point hit penalty would give -5. The score stops
        // at 0 and the rank falls to Inconnu, posted as the second chat line.
        Friendship.add(villager, player, -90);
        game.hit(player, villager, 1.0F);
        assertEquals(0, Friendship.get(villager, player));
        assertEquals("Villager retombe au rang Inconnu", game.chat(player).get(1));

        // Both ends of every band are checked: Inconnu 0-9, Connaissance 10-29, Ami 30-59, Bon ami
        // 60-99, and Meilleur ami only at 100.
        int[] bounds = {0, 9, 10, 29, 30, 59, 60, 99, 100};
        String[] ranks = {"Inconnu", "Inconnu", "Connaissance", "Connaissance", "Ami", "Ami", "Bon ami", "Bon ami", "Meilleur ami"};
        for (int i = 0; i < bounds.length; i++) assertEquals(ranks[i], Friendship.Rang.of(bounds[i]).label());
    }

    @Test
    void aLikedItemOnTheGroundDrawsTheMobsThatLikeIt() {
        // An emerald lies east and a gold ingot west of the origin; the villager spawned east and
        // the cow spawned west each head for the item on their side.
        ItemEntity emerald = new ItemEntity(game.level, 4.5, 64, 0.5, stack("emerald", 1));
        game.level.m_7967_(emerald);
        ItemEntity gold = new ItemEntity(game.level, -4.5, 64, 0.5, stack("gold_ingot", 1));
        game.level.m_7967_(gold);
        Villager villager = spawn("villager", 14.5, 0.5);
        PathfinderMob cow = spawn("cow", -12.5, 0.5);
        game.tick(10);

        // The villager moves through its brain's walk target, whose x is the emerald's 4.5. The
        // cow's navigation ends at block (-5, 64, 0), the block holding the gold at x -4.5.
        Vec3 walk = villager.m_6274_().m_21952_(MemoryModuleType.f_26370_).orElseThrow().m_26420_().m_7024_();
        assertEquals(4.5, walk.f_82479_, 0.01);
        assertEquals(new BlockPos(-5, 64, 0), cow.m_21573_().m_26567_());
    }

    @Test
    void sneakingWithAnEmptyHandShowsTheGauge() {
        Villager villager = friend("villager", 2.5, 0.5, 12);
        // Sneaking with the empty hand set up in JobTest turns the click into a gauge query: 12
        // points shows as Connaissance with the liked item.
        player.m_20260_(true);
        assertEquals(InteractionResult.SUCCESS, game.interact(player, villager));
        assertEquals(List.of("Villager - Connaissance (12/100) · aime : Emerald"), game.chat(player));
    }

    @Test
    void hittingAFriendCostsPointsAndIsNoted() {
        Villager villager = friend("villager", 2.5, 0.5, 35);
        PathfinderMob cow = spawn("cow", -2.5, 0.5);
        // 35 minus the 15-point penalty is 20, dropping from Ami to Connaissance. The cow already
        // at 0 stays there and adds no chat line, yet becomes the tracked last target.
        game.hit(player, villager, 1.0F);
        assertEquals(20, Friendship.get(villager, player));
        assertEquals(List.of("Villager retombe au rang Connaissance"), game.chat(player));
        game.hit(player, cow, 1.0F);
        assertEquals(0, Friendship.get(cow, player));
        assertEquals(1, game.chat(player).size());
        assertSame(cow, CombatTracker.get(game.level, player));
    }

    @Test
    void withNoPenaltyTheHitIsStillNoted() {
        // A zero penalty leaves the 35 points untouched, but the hit is still recorded by
        // CombatTracker.
        Config.HURT_PENALTY.set(0);
        Villager villager = friend("villager", 2.5, 0.5, 35);
        game.hit(player, villager, 1.0F);
        assertEquals(35, Friendship.get(villager, player));
        assertSame(villager, CombatTracker.get(game.level, player));
    }

    @Test
    void theHudShowsTheLookedAtFriend() {
        Villager villager = friend("villager", 2.5, 0.5, 42);
        game.lookAt(player, villager);
        game.tick(5);
        // 42 points reads as Ami, and the second line joins the score with the liked item. With no
        // tick in between, disabling the HUD empties the lines at once.
        assertEquals(List.of("Villager - Ami", "42/100  -  Emerald"), game.hudLines());

        Config.HUD_ENABLED.set(false);
        assertEquals(List.of(), game.hudLines());
    }

    @Test
    void theHudStaysEmptyWithoutPoints() {
        Villager villager = spawn("villager", 2.5, 0.5);
        game.lookAt(player, villager);
        game.tick(5);
        // With no points, the client-side friendship data refers to no entity of the level, and
        // the HUD draws nothing.
        assertNull(game.level.m_6815_(com.privozo.amismobs.client.ClientFriendshipData.getEntityId()));
        assertEquals(List.of(), game.hudLines());
    }
}
