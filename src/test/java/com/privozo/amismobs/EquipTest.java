/*
 * Covers the carnet d'équipement and the totem. Clicking a player or a mob below Ami gives a
 * refusal in the action bar. A friend opens an EquipScreen that lists its slots and only the
 * player's items it can wear or hold. Pressing an item moves it from the inventory to the friend,
 * and Retirer gives it back only if the inventory has room. A friend holding a totem survives one
 * lethal hit.
 */
package com.privozo.amismobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.privozo.amismobs.client.EquipScreen;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Equipment given to a friend, and the totem that saves it. */
class EquipTest extends JobTest {

    @Test
    void gearGoesToTheFriendAndComesBack() {
        PathfinderMob cow = friend("cow", 2.5, 0.5, 30);
        PathfinderMob stranger = spawn("cow", -2.5, 0.5);
        ServerPlayer other = game.addPlayer("Steve", 0.5, 3.5);
        // Slots 3 to 5 hold a helmet, a sword and emeralds. The emeralds must not be offered.
        player.m_150109_().m_6836_(3, stack("iron_helmet", 1));
        player.m_150109_().m_6836_(4, stack("iron_sword", 1));
        player.m_150109_().m_6836_(5, stack("emerald", 5));
        game.hold(player, new ItemStack(item("amismobs:carnet_equipement")));

        // Clicking a player and then the stranger cow adds two refusals, in that order, the second
        // showing 0/100.
        game.interact(player, other);
        game.interact(player, stranger);
        assertEquals(List.of("Celui-la ne peut rien porter.", "Il faut etre Ami pour lui confier du materiel. (0/100)"),
                game.actionBar(player));

        assertEquals(InteractionResult.SUCCESS, game.interact(player, cow));
        assertInstanceOf(EquipScreen.class, game.screen());
        List<String> lines = game.screenLines();
        assertTrue(lines.containsAll(List.of("Equipement - Cow", "Tete", "Iron Helmet", "Iron Sword")), lines.toString());
        assertTrue(!lines.contains("Emerald"));

        // The helmet moves to the cow's head, slot 3 of the inventory becomes empty, m_21519_ for
        // HEAD reads 1.0, and the screen still shows the item.
        game.press("Iron Helmet");
        assertEquals("Iron Helmet", cow.m_6844_(EquipmentSlot.HEAD).m_41786_().getString());
        assertEquals(1.0F, cow.m_21519_(EquipmentSlot.HEAD));
        assertTrue(player.m_150109_().m_8020_(3).m_41619_());
        assertTrue(game.screenLines().contains("Iron Helmet"));

        // Filling every empty slot among the first 36 with stone leaves no room, so Retirer leaves
        // the helmet on the cow. Freeing slot 3 lets the second press bring back exactly one
        // helmet.
        for (int i = 0; i < 36; i++) if (player.m_150109_().m_8020_(i).m_41619_()) player.m_150109_().m_6836_(i, stack("stone", 64));
        game.press("Retirer");
        assertEquals("Iron Helmet", cow.m_6844_(EquipmentSlot.HEAD).m_41786_().getString());   // full inventory: the friend keeps it
        player.m_150109_().m_6836_(3, ItemStack.f_41583_);
        game.press("Retirer");
        assertTrue(cow.m_6844_(EquipmentSlot.HEAD).m_41619_());
        assertEquals(1, count("iron_helmet"));
    }

    /**
     * Adds up stack sizes of the item over all slots.
     */
    private int count(String id) {
        int n = 0;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack s = player.m_150109_().m_8020_(i);
            if (s.m_150930_(item(id))) n += s.m_41613_();
        }
        return n;
    }

    @Test
    void aHeldTotemSavesTheMobFromDeath() {
        // A 50-point hit leaves the friend alive, with the same id, at 1 health, its totem spent,
        // three effects applied, and entity event 35 logged first.
        Monster zombie = friend("zombie", 2.5, 0.5, 30);
        zombie.m_21008_(InteractionHand.MAIN_HAND, stack("totem_of_undying", 1));
        zombie.m_6469_(game.level.m_269111_().m_269264_(), 50.0F);

        assertTrue(zombie.m_6084_());
        assertSame(zombie, game.level.m_6815_(zombie.m_19879_()));
        assertEquals(1.0F, zombie.m_21223_());
        assertTrue(zombie.m_21120_(InteractionHand.MAIN_HAND).m_41619_());
        assertTrue(zombie.m_21023_(MobEffects.f_19605_) && zombie.m_21023_(MobEffects.f_19617_)
                && zombie.m_21023_(MobEffects.f_19607_));
        assertEquals(new Level.EntityEvent(zombie.m_19879_(), (byte) 35), game.level.entityEvents.get(0));

        // With the totem used up, the same hit now kills it.
        zombie.m_6469_(game.level.m_269111_().m_269264_(), 50.0F);
        assertTrue(!zombie.m_6084_());
    }
}
