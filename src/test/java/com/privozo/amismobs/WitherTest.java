/*
 * Tests commanding a friendly wither. Interacting with it opens a WitherCommandScreen that counts
 * wither skeletons within voice range and sets one of the WitherOrders values. Invalid orders, and
 * orders for a wither without enough friendship, are ignored. Each order sets where the skeletons
 * and the wither move and what they attack.
 */
package com.privozo.amismobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.privozo.amismobs.client.WitherCommandScreen;
import com.privozo.amismobs.network.ModNetwork;
import com.privozo.amismobs.network.WitherOrderPacket;
import com.privozo.amismobs.wither.WitherOrders;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.WitherSkeleton;

/** Commanding a friendly wither and its skeletons. */
class WitherTest extends JobTest {

    @Test
    void theCommandScreenGivesOrders() {
        WitherBoss wither = friend("wither", 0.5, 20.5, 30);
        // The stranger wither has 10 points, below the 30 of the commanded one.
        WitherBoss stranger = friend("wither", 0.5, -20.5, 10);
        // Three of the four skeletons are counted; the one at (60.5, 60.5) is the farthest from
        // both the wither and the player.
        spawn("wither_skeleton", 3.5, 22.5);
        spawn("wither_skeleton", -3.5, 22.5);
        spawn("wither_skeleton", 3.5, 0.5);
        spawn("wither_skeleton", 60.5, 60.5);
        game.interact(player, wither);
        assertInstanceOf(WitherCommandScreen.class, game.screen());
        assertTrue(game.screenLines().containsAll(List.of("Commandement du wither", "3 wither-squelette(s) a portee de voix",
                "Aucun ordre : ils reprennent leur vie.", "▶ Libres", "Rallier", "Attaquer", "Garder ce lieu", "Escorter le wither")));

        game.press("Rallier");
        assertEquals(WitherOrders.RALLIER, WitherOrders.getOrder(wither, player));
        assertTrue(game.screenLines().containsAll(List.of("▶ Rallier", "Ils te rejoignent et te suivent partout.")));

        // Order 7 is outside the defined values, and ATTAQUER for the 10-point wither is refused,
        // so RALLIER stays and the stranger remains LIBRE.
        ModNetwork.toServer(new WitherOrderPacket(wither.m_19879_(), 7));
        ModNetwork.toServer(new WitherOrderPacket(stranger.m_19879_(), WitherOrders.ATTAQUER));
        assertEquals(WitherOrders.RALLIER, WitherOrders.getOrder(wither, player));
        assertEquals(WitherOrders.LIBRE, WitherOrders.getOrder(stranger, player));
    }

    @Test
    void ordersDriveTheSkeletonsAndTheWither() {
        WitherBoss wither = friend("wither", 0.5, 20.5, 30);
        WitherSkeleton skeleton = spawn("wither_skeleton", 10.5, 0.5);
        Monster zombie = spawn("zombie", -5.5, 0.5);

        // Under RALLIER the skeleton heads to the player's block (0, 64, 0) and the wither to
        // three blocks above it. A skeleton's hit on the player is refused, and a target set on
        // him is cleared.
        WitherOrders.setOrder(wither, player, WitherOrders.RALLIER);
        game.tick(5);
        assertEquals(new BlockPos(0, 64, 0), skeleton.m_21573_().m_26567_());
        assertEquals(new BlockPos(0, 67, 0), wither.m_21573_().m_26567_());
        assertFalse(player.m_6469_(game.level.m_269111_().m_269333_(skeleton), 5.0F));
        skeleton.m_6710_(player);
        game.tick(5);
        assertNull(skeleton.m_5448_());

        // The player strikes the zombie first, so ATTAQUER gives both the skeleton and the wither
        // that target.
        game.hit(player, zombie, 1.0F);
        WitherOrders.setOrder(wither, player, WitherOrders.ATTAQUER);
        game.tick(5);
        assertSame(zombie, skeleton.m_5448_());
        assertSame(zombie, wither.m_5448_());

        // GARDER keeps z 20, where the wither stood when ordered. Moving the wither to z 40.5
        // afterwards leaves the skeleton guarding there and sends the wither back to four blocks
        // above it.
        WitherOrders.setOrder(wither, player, WitherOrders.GARDER);
        wither.m_6034_(0.5, 64, 40.5);
        game.tick(5);
        assertEquals(new BlockPos(0, 64, 20), skeleton.m_21573_().m_26567_());
        assertEquals(new BlockPos(0, 68, 20), wither.m_21573_().m_26567_());

        // ESCORTER sends the skeleton to the wither's current block at z 40.
        WitherOrders.setOrder(wither, player, WitherOrders.ESCORTER);
        game.tick(5);
        assertEquals(new BlockPos(0, 64, 40), skeleton.m_21573_().m_26567_());

        // With LIBRE set and m_26573_ called on the skeleton's navigation, nothing gives it a new
        // path over five ticks.
        WitherOrders.setOrder(wither, player, WitherOrders.LIBRE);
        skeleton.m_21573_().m_26573_();
        game.tick(5);
        assertTrue(skeleton.m_21573_().m_26571_());
    }
}
