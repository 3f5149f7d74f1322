/*
 * Drives the carnet d'amis screen. With no friends nearby it shows an empty message. Once friends
 * exist, each gets a row of buttons, and group buttons act on every friend listed. A target picker
 * switches one friend to list mode. Buttons are pressed by label, with an index when several rows
 * share the same label, and each effect is read back through Friendship.
 */
package com.privozo.amismobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.privozo.amismobs.client.CarnetScreen;
import com.privozo.amismobs.client.TargetPickerScreen;
import com.privozo.amismobs.friendship.Friendship;

import host.Driver;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;

/** The carnet d'amis and its orders, the target picker. */
class CarnetTest extends JobTest {

    /**
     * Each use asks the server for a fresh carnet, so the tests reopen it after spawning mobs to
     * see the new list.
     */
    private void openCarnet() {
        game.hold(player, new ItemStack(item("amismobs:carnet_amis")));
        game.useItem(player);
    }

    @Test
    void theCarnetListsFriendsAndGivesOrders() {
        openCarnet();
        assertTrue(game.screenLines().contains("Aucun ami a moins de 48 blocs."));

        // Three friends and a zombie that is not a friend. The header must count exactly 3, and
        // the villager must be listed above the cows.
        Villager villager = friend("villager", 5.5, 0.5, 70);
        PathfinderMob cow = friend("cow", -5.5, 0.5, 40);
        PathfinderMob calf = friend("cow", 0.5, 5.5, 15);
        spawn("zombie", 0.5, -5.5);
        openCarnet();
        assertInstanceOf(CarnetScreen.class, game.screen());
        List<String> lines = game.screenLines();
        assertTrue(lines.contains("3 amis  -  page 1/1  -  suivi / cible"));
        assertTrue(lines.indexOf("Villager") < lines.indexOf("Cow"));
        assertEquals(List.of(true, true, false), game.buttons().stream()
                .filter(b -> Driver.label(b).equals("Cibles")).map(b -> b.f_93623_).toList());

        // Index 0 picks the villager's row. "Te suit" turns into "Reste ici". Two presses on the
        // combat button move it from 0 to 2, whose label is "Ta cible" according to
        // Friendship.combatLabel.
        game.press("Te suit", 0);
        assertFalse(Friendship.isFollowAllowed(villager, player));
        assertTrue(game.screenLines().contains("Reste ici"));
        game.press("Passif", 0);
        game.press("Hostiles", 0);
        assertEquals(2, Friendship.getCombatMode(villager, player));
        assertTrue(game.screenLines().contains("Ta cible"));

        // Group buttons reach every listed friend, including the calf at 15 points.
        game.press("Tous restent");
        assertFalse(Friendship.isFollowAllowed(cow, player));
        game.press("Tous suivent");
        assertTrue(Friendship.isFollowAllowed(villager, player) && Friendship.isFollowAllowed(calf, player));
        game.press("Tous hostiles");
        assertEquals(1, Friendship.getCombatMode(cow, player));
        game.press("Tous passifs");
        assertEquals(0, Friendship.getCombatMode(villager, player));
    }

    /**
     * The picker does not offer villagers. The Hostiles filter hides Cow. "Cocher la vue" checks
     * everything shown, and the creeper is then unchecked. Valider stores the ids, sets mode 4 and
     * returns to the carnet.
     */
    @Test
    void theTargetPickerSetsTheListMode() {
        Villager villager = friend("villager", 5.5, 0.5, 70);
        openCarnet();
        game.press("Cibles");
        assertInstanceOf(TargetPickerScreen.class, game.screen());
        assertTrue(game.screenLines().contains("✗ Cow"));
        assertFalse(game.screenLines().contains("✗ Villager"));   // MISC kinds are not offered

        game.press("Hostiles");
        assertFalse(game.screenLines().contains("✗ Cow"));
        game.press("Cocher la vue");
        game.press("✔ Creeper");
        game.press("Valider");
        assertEquals(4, Friendship.getCombatMode(villager, player));
        Set<String> chosen = Friendship.getTargetTypes(villager, player);
        assertTrue(chosen.contains("minecraft:zombie") && chosen.contains("minecraft:ender_dragon"));
        assertFalse(chosen.contains("minecraft:creeper") || chosen.contains("minecraft:cow"));
        assertInstanceOf(CarnetScreen.class, game.screen());
        assertTrue(game.screenLines().contains("Liste"));

        // Emptying the list and validating puts the friend back to mode 0 with no stored types.
        game.press("Cibles");
        game.press("Tout vider");
        game.press("Valider");
        assertEquals(0, Friendship.getCombatMode(villager, player));
        assertTrue(Friendship.getTargetTypes(villager, player).isEmpty());
    }
}
