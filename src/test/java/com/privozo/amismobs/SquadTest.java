/*
 * Tests the squad. Sneaking and using the carnet d'amis opens a SquadScreen that lists nearby
 * friends of rank Ami or above and enrols or frees them. Members close the distance to the player,
 * by teleport when far, and attack what he hits. They also follow him into another dimension. The
 * server is reached both through the screen and by sending a SquadTogglePacket directly.
 */
package com.privozo.amismobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.privozo.amismobs.client.SquadScreen;
import com.privozo.amismobs.friendship.Friendship;
import com.privozo.amismobs.network.ModNetwork;
import com.privozo.amismobs.network.SquadTogglePacket;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** The squad. */
class SquadTest extends JobTest {

    @Test
    void theSquadScreenEnrolsAndFrees() {
        game.hold(player, new ItemStack(item("amismobs:carnet_amis")));
        player.m_20260_(true);
        game.useItem(player);
        assertInstanceOf(SquadScreen.class, game.screen());
        // No mob nearby has 30 points yet, so the screen shows its empty message.
        assertTrue(game.screenLines().contains("Aucun ami de rang Ami a proximite."));

        // The cow at 30 and the wolf at 45 qualify, while the villager at 20 is only Connaissance
        // and is left out of the list.
        PathfinderMob cow = friend("cow", 6.5, 0.5, 30);
        PathfinderMob wolf = friend("wolf", 3.5, 0.5, 45);
        Villager acquaintance = friend("villager", -3.5, 0.5, 20);
        // Using the carnet again redraws the list; with no member yet, Wolf (45 points, nearer)
        // comes above Cow.
        game.useItem(player);
        assertTrue(game.screenLines().indexOf("Wolf") < game.screenLines().indexOf("Cow"));
        assertFalse(game.screenLines().contains("Villager"));

        // Index 1 is the second Libre button, which belongs to the cow because Wolf is listed
        // first. Once enrolled, the cow moves to the top.
        game.press("Libre", 1);
        assertTrue(Friendship.isCompanion(cow, player));
        assertTrue(game.screenLines().indexOf("Cow") < game.screenLines().indexOf("Wolf"));   // members first
        game.press("Tout enroler");
        assertTrue(Friendship.isCompanion(wolf, player));
        game.press("Tout liberer");
        assertFalse(Friendship.isCompanion(cow, player) || Friendship.isCompanion(wolf, player));

        // A toggle packet for the 20-point villager leaves it out of the squad.
        ModNetwork.toServer(new SquadTogglePacket(acquaintance.m_19879_(), 0));
        assertFalse(Friendship.isCompanion(acquaintance, player));
    }

    @Test
    void membersKeepUpAndHitThePlayersTarget() {
        PathfinderMob far = friend("cow", 25.5, 0.5, 30);
        PathfinderMob near = friend("wolf", -9.5, 0.5, 30);
        Friendship.setCompanion(far, player, true);
        Friendship.setCompanion(near, player, true);
        Monster zombie = spawn("zombie", 0.5, 6.5);
        game.hit(player, zombie, 1.0F);
        game.tick(5);

        // The cow 25 blocks away is teleported to within 4.5 and set down on the same block the
        // Driver lays as floor. The wolf 9 blocks away walks to (0, 64, 0), and both take the
        // zombie the player struck as target.
        assertTrue(far.m_20270_(player) <= 4.5, "teleported next to the player: " + far);
        assertTrue(game.level.m_8055_(far.m_20183_().m_7495_()).m_60713_(net.minecraft.world.level.block.Blocks.f_50069_));
        assertEquals(new BlockPos(0, 64, 0), near.m_21573_().m_26567_());
        assertSame(zombie, far.m_5448_());
        assertSame(zombie, near.m_5448_());
    }

    @Test
    void membersFollowThroughADimensionChange() {
        PathfinderMob member = friend("cow", 3.5, 0.5, 30);
        PathfinderMob free = friend("cow", -3.5, 0.5, 30);
        Friendship.setCompanion(member, player, true);
        game.tick(5);
        // The player is moved before the change. The member arrives in the nether at his exact
        // position, is found there under its id and is gone from the overworld, while the free cow
        // stays behind.
        player.m_6034_(40.5, 70, 8.5);
        game.changeDimension(player, Level.f_46429_);

        ServerLevel nether = game.server.m_129880_(Level.f_46429_);
        assertSame(nether, member.m_9236_());
        assertSame(member, nether.m_6815_(member.m_19879_()));
        assertNull(game.level.m_6815_(member.m_19879_()));
        assertEquals(player.m_20182_().toString(), member.m_20182_().toString());
        assertSame(game.level, free.m_9236_());
    }
}
