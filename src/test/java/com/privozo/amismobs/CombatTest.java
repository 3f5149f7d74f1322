/*
 * Checks that a friend picks its target according to the player's combat mode, and that a passive
 * mob still gets a melee attack.
 */
package com.privozo.amismobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.privozo.amismobs.friendship.Friendship;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;

/** Friends fight for the player, by his combat mode. */
class CombatTest extends JobTest {

    /**
     * Clears the target, sets the mode and runs 20 ticks, so each call shows only what the new
     * mode chooses.
     */
    private LivingEntity targetAfter(PathfinderMob wolf, int mode) {
        wolf.m_6710_(null);
        Friendship.setCombatMode(wolf, player, mode);
        game.tick(20);
        return wolf.m_5448_();
    }

    @Test
    void theCombatModeChoosesTheTarget() {
        PathfinderMob wolf = friend("wolf", 3.5, 0.5, 30);
        PathfinderMob cow = spawn("cow", 3.5, 5.5);
        Monster zombie = spawn("zombie", 3.5, -6.5);

        // Mode 0 picks nothing and mode 1 picks the zombie. Mode 2 waits until the player hits the
        // cow, then targets it. Mode 3 also ends on the cow. Mode 4 follows the stored list, and
        // an empty list picks nothing.
        assertNull(targetAfter(wolf, 0));
        assertSame(zombie, targetAfter(wolf, 1));
        assertNull(targetAfter(wolf, 2));
        game.hit(player, cow, 1.0F);
        assertSame(cow, targetAfter(wolf, 2));
        assertSame(cow, targetAfter(wolf, 3));
        Friendship.setTargetTypes(wolf, player, List.of("minecraft:zombie"));
        assertSame(zombie, targetAfter(wolf, 4));
        Friendship.setTargetTypes(wolf, player, List.of());
        assertNull(targetAfter(wolf, 4));

        // With mode 1, which alone would choose the zombie, the cow already set as target stays.
        wolf.m_6710_(cow);
        Friendship.setCombatMode(wolf, player, 1);
        game.tick(20);
        assertSame(cow, wolf.m_5448_());   // a valid current target is kept
    }

    @Test
    void aPeacefulFriendGetsAMeleeGoalAndStrikesOnceASecond() {
        Villager villager = friend("villager", 3.5, 0.5, 30);
        Friendship.setCombatMode(villager, player, 1);
        Monster zombie = spawn("zombie", 4.5, 0.5);
        // Waits up to 40 ticks for the first hit. A drop from 20 to 17 gives 3 damage per hit, and
        // the next hit lands exactly 20 ticks later.
        int t = 0;
        while (zombie.m_21223_() == 20.0F && t++ < 40) game.tick(1);
        assertEquals(17.0F, zombie.m_21223_());   // passiveAttackDamage 3
        game.tick(19);
        assertEquals(17.0F, zombie.m_21223_());
        game.tick(1);
        assertEquals(14.0F, zombie.m_21223_());

        // With the zombie gone, the villager is given another player as target, and that player's
        // health must stay at 20 after 40 ticks.
        ServerPlayer other = game.addPlayer("Steve", 6.5, 0.5);
        zombie.m_146870_();
        villager.m_6710_(other);
        game.tick(40);
        assertEquals(20.0F, other.m_21223_());   // never a player
    }
}
