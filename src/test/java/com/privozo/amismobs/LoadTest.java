/*
 * Checks startup and the config. The mod's items, entity, network channel, renderer, HUD overlay
 * and creative-tab entries are in place, and the common config file is written into the game
 * folder. A new player receives the guide book once, even across logout and respawn. Values read
 * from an edited amismobs-common.toml change friendship gains and the hit penalty.
 */
package com.privozo.amismobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.privozo.amismobs.entity.ModEntities;
import com.privozo.amismobs.friendship.Friendship;
import com.privozo.amismobs.item.CarnetAmisItem;
import com.privozo.amismobs.item.CarnetEquipementItem;
import com.privozo.amismobs.item.PlanItem;
import com.privozo.amismobs.network.ModNetwork;

import host.Driver;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/** The mod loads, the guide book, the settings file. */
class LoadTest extends JobTest {

    @Test
    void theModLoadsItsPartsIntoTheHost() {
        assertInstanceOf(CarnetAmisItem.class, item("amismobs:carnet_amis"));
        assertInstanceOf(CarnetEquipementItem.class, item("amismobs:carnet_equipement"));
        assertInstanceOf(PlanItem.class, item("amismobs:plan_construction"));
        assertEquals(ModEntities.DRAGON_SEAT.get(),
                ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("amismobs:dragon_seat")));
        assertNotNull(ModNetwork.CHANNEL);
        assertNotNull(EntityRenderers.provider(ModEntities.DRAGON_SEAT.get()));
        assertTrue(GuiOverlayManager.getOverlays().stream()
                .anyMatch(o -> o.id().equals(new ResourceLocation("amismobs", "friendship_hud"))));
        // One creative tab lists the three tools in this order, compared by display name, while
        // the other tab checked is empty.
        List<String> tools = ModLoader.tabContents(CreativeModeTabs.f_256869_).stream()
                .map(s -> s.m_41786_().getString()).toList();
        assertEquals(List.of("Carnet d'amis", "Carnet d'equipement", "Plan de construction"), tools);
        assertTrue(ModLoader.tabContents(CreativeModeTabs.f_256788_).isEmpty());
        assertTrue(Files.exists(gameDir.resolve("config/amismobs-common.toml")));
    }

    @Test
    void aNewPlayerGetsTheGuideBookOnce() {
        // The book starts in slot 0 with the checked title and eleven pages, and logging out and
        // in again gives no second copy.
        assertEquals(1, books(player));
        ItemStack book = player.m_150109_().m_8020_(0);
        assertEquals("Amis des Mobs", book.m_41783_().m_128461_("title"));
        assertEquals(11, book.m_41783_().m_128437_("pages", 8).size());
        game.logout(player);
        game.login(player);
        assertEquals(1, books(player));
        // respawn builds a new player carrying only the persisted tag, with an empty inventory.
        // That he gets no book on login shows the given-once mark travels in that tag.
        player = game.respawn(player);
        game.logout(player);
        game.login(player);
        assertEquals(0, books(player));
    }

    /**
     * Counts the slots whose stack is the book's item, one per slot whatever the stack size.
     */
    private static int books(ServerPlayer p) {
        int n = 0;
        for (int i = 0; i < p.m_150109_().m_6643_(); i++) n += p.m_150109_().m_8020_(i).m_150930_(Items.f_42615_) ? 1 : 0;
        return n;
    }

    @Test
    void theSettingsFileDrivesTheJobs() throws Exception {
        // The file is written before a second Driver.start so the host reads the edited values;
        // the new game and player replace the ones from startHost.
        Files.writeString(gameDir.resolve("config/amismobs-common.toml"),
                "[amitie]\npointsMultiplier = 2.0\nhurtPenalty = 500\n");
        game = Driver.start(gameDir);
        player = game.addPlayer("Alex", 0.5, 0.5);
        assertEquals(2.0, Config.POINTS_MULTIPLIER.get());
        // The hurtPenalty of 500 written to the file comes back as 15.
        assertEquals(15, Config.HURT_PENALTY.get());

        Villager villager = spawn("villager", 2.5, 0.5);
        game.lookAt(player, villager.m_20182_());
        game.toss(player, new ItemStack(Items.f_42616_, 1));
        game.tick(60);
        // With the multiplier at 2.0, the single tossed item yields 2 * 2 = 4 points.
        assertEquals(2 * 2, Friendship.get(villager, player));
    }
}
