/*
 * Covers riding a friendly ender dragon. Clicking a dragon part seats the player on a DragonSeat.
 * The rider's look direction and forward input steer the dragon, and a swing throws a fireball.
 * One damage type no longer hurts the rider, and killing the dragon removes the seat. Block
 * breaking is checked against the DRAGON_GRIEFING setting.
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

import com.privozo.amismobs.entity.DragonSeat;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.enderdragon.phases.EnderDragonPhase;
import net.minecraft.world.entity.projectile.DragonFireball;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/** Riding a friendly ender dragon. */
class DragonTest extends JobTest {

    /**
     * friend takes only x and z, so the height is applied afterwards with m_6034_.
     */
    private EnderDragon dragon(double x, double y, double z, int points) {
        EnderDragon dragon = friend("ender_dragon", x, z, points);
        dragon.m_6034_(x, y, z);
        return dragon;
    }

    /**
     * Collects every dragon fireball within 64 blocks of the player's box.
     */
    private List<DragonFireball> fireballs() {
        return game.level.m_6443_(DragonFireball.class, player.m_20191_().m_82400_(64), e -> true);
    }

    @Test
    void theRiderSteersTheDragonAndSpitsFire() {
        // A dragon at 10 ignores the click. One at 30 accepts a click on part 0 and puts the
        // player on a DragonSeat.
        EnderDragon stranger = dragon(0.5, 80, -40.5, 10);
        assertEquals(InteractionResult.PASS, game.interact(player, stranger));
        EnderDragon dragon = dragon(0.5, 80, 0.5, 30);
        assertEquals(InteractionResult.SUCCESS, game.interact(player, dragon.getParts()[0]));
        DragonSeat seat = assertInstanceOf(DragonSeat.class, player.m_20202_());

        // Looking toward +x with f_20902_ at 1 for 10 ticks must leave the dragon in that phase
        // and moving toward +x, more than 3 blocks out, facing about 90. The seat sits 2.2 above
        // the dragon and the player at the seat's position.
        game.lookAt(player, new Vec3(100, player.m_20188_(), 0.5));
        player.f_20902_ = 1.0F;
        game.tick(10);
        assertSame(EnderDragonPhase.f_31387_, dragon.m_31157_().m_31415_().m_7309_());
        assertTrue(dragon.m_20184_().f_82479_ > 0.5 && dragon.m_20185_() > 3.0);
        assertEquals(90.0F, dragon.m_146908_(), 1.0F);
        assertEquals(dragon.m_20186_() + 2.2, seat.m_20186_(), 1.0E-6);
        assertEquals(seat.m_20182_().toString(), player.m_20182_().toString());

        // One swing gives one fireball more than 5 blocks ahead of the dragon, and no second one
        // appears over the next 9 ticks.
        player.m_6674_(net.minecraft.world.InteractionHand.MAIN_HAND);
        game.tick(1);
        assertEquals(1, fireballs().size());
        assertTrue(fireballs().get(0).m_20185_() > dragon.m_20185_() + 5);
        game.tick(9);
        assertEquals(1, fireballs().size());

        // Damage of the first type is refused while the second source still hurts the rider.
        assertFalse(player.m_6469_(new DamageSource(DamageTypes.f_268671_, null, null), 5.0F));
        assertTrue(player.m_6469_(game.level.m_269111_().m_269264_(), 5.0F));

        // One tick after the dragon is removed, the seat is gone and the player is no longer
        // riding.
        dragon.m_146870_();
        game.tick(1);
        assertTrue(seat.m_213877_());
        assertNull(player.m_20202_());
    }

    @Test
    void aRiddenDragonBreaksNoBlockUnlessAllowed() {
        // A dragon at 0 points has cleared its own block and the stone above it after 2 ticks. The
        // ridden dragon's stone stays until DRAGON_GRIEFING is switched on.
        EnderDragon wild = dragon(0.5, 100, 30.5, 0);
        BlockPos inWild = new BlockPos(0, 102, 30);
        game.level.m_7731_(inWild, Blocks.f_50069_.m_49966_(), 3);
        EnderDragon dragon = dragon(0.5, 80, 0.5, 30);
        BlockPos inRidden = new BlockPos(0, 82, 0);
        game.level.m_7731_(inRidden, Blocks.f_50069_.m_49966_(), 3);
        game.interact(player, dragon);
        game.lookAt(player, new Vec3(0.5, player.m_20188_(), 100));
        game.tick(2);
        assertTrue(game.level.m_8055_(wild.m_20183_()).m_60795_() && game.level.m_8055_(inWild).m_60795_());
        assertFalse(game.level.m_8055_(inRidden).m_60795_());

        Config.DRAGON_GRIEFING.set(true);
        game.tick(1);
        assertTrue(game.level.m_8055_(inRidden).m_60795_());
    }
}
