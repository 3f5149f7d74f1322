/*
 * Runs the construction plan end to end through the game driver. Using the plan on a block records
 * a site. A friendly villager clicked with the plan opens a BuildScreen that lists built-in
 * blueprints and blueprints read from files. Construire takes the materials and places the blocks
 * over later ticks. The steps must come in order: hold the plan, mark the site with useItemOn,
 * then interact with the villager. One test writes structure files into the plans folder, and
 * another sends BuildRequestPackets directly to check what the server refuses.
 */
package com.privozo.amismobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.privozo.amismobs.build.Blueprint;
import com.privozo.amismobs.client.BuildScreen;
import com.privozo.amismobs.item.PlanItem;
import com.privozo.amismobs.network.BuildRequestPacket;
import com.privozo.amismobs.network.ModNetwork;

import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.BinaryTagTypes;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.IntBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Half;

/** A friendly villager builds from the plan. */
class BuildTest extends JobTest {

    /**
     * Centre of every build in these tests. The plan is used on the UP face of SITE.m_7495_(), yet
     * the site it stores must be SITE itself, and the well and its materials are computed from
     * this position.
     */
    private static final BlockPos SITE = new BlockPos(3, 64, 3);

    /**
     * Puts a fresh plan in the player's hand and returns that same stack, so a test can later read
     * the site recorded on it with PlanItem.site.
     */
    private ItemStack plan() {
        ItemStack plan = new ItemStack(item("amismobs:plan_construction"));
        game.hold(player, plan);
        return plan;
    }

    @Test
    void thePlanMarksTheSite() {
        ItemStack plan = plan();
        // Marking a face must succeed, store SITE, print its coordinates 3 64 3 in the action bar
        // and show exactly nine particles of that type to this player only.
        assertEquals(InteractionResult.SUCCESS, game.useItemOn(player, SITE.m_7495_(), Direction.UP));
        assertEquals(SITE, PlanItem.site(plan, player));
        assertEquals(List.of("Centre du chantier : 3 64 3 - clic droit sur un villageois ami"), game.actionBar(player));
        assertEquals(9, game.level.particles.stream().filter(p -> p.type() == ParticleTypes.f_123810_ && p.player() == player).count());
        // Using the plan in the air adds a second action-bar line, so the reminder is at index 1,
        // after the site message.
        game.useItem(player);
        assertEquals("Marque d'abord le sol avec le plan, puis clic droit sur un villageois ami.", game.actionBar(player).get(1));
    }

    @Test
    void theVillagerBuildsTheWellLayerByLayer() {
        // Friendship 30 reaches the Ami threshold of Friendship.Rang. The inventory receives
        // exactly what the well needs at SITE, so every count must fall to zero once the job
        // starts.
        Villager villager = friend("villager", 6.5, 0.5, 30);
        for (Map.Entry<Item, Integer> need : Blueprint.materials(Blueprint.PUITS, SITE).entrySet()) {
            player.m_150109_().m_150079_(new ItemStack(need.getKey(), need.getValue()));
        }
        plan();
        game.useItemOn(player, SITE.m_7495_(), Direction.UP);
        game.interact(player, villager);
        // The screen lists the four built-in plans, with the first one marked by ▶, and shows 3
        // and 64 taken from SITE. Opening it also creates a LISEZ-MOI file in the plans folder
        // under gameDir.
        assertInstanceOf(BuildScreen.class, game.screen());
        List<String> lines = game.screenLines();
        assertTrue(lines.containsAll(List.of("▶ Petite maison", "Grande maison", "Ferme", "Puits du village", "3", "64")), lines.toString());
        assertTrue(Files.exists(gameDir.resolve("config/amismobs/plans/LISEZ-MOI.txt")));

        // With all materials present, Construire closes the screen, posts a single chat line
        // naming the villager and the plan, and removes every material.
        game.press("Puits du village");
        assertTrue(game.screenLines().contains("Tu as tout le necessaire"));
        game.press("Construire");
        assertNull(game.screen());
        assertEquals(List.of("Villager se met au travail : Puits du village"), game.chat(player));
        for (Item material : Blueprint.materials(Blueprint.PUITS, SITE).keySet()) assertEquals(0, count(material));

        // After 4 ticks only blocks at y 64 are set, which shows the build runs bottom layer
        // first. After 80 more ticks each position must hold exactly its planned state.
        game.tick(4);
        List<Blueprint.Placed> plan = Blueprint.blocks(Blueprint.PUITS, SITE);
        assertTrue(plan.stream().filter(p -> !game.level.m_8055_(p.pos()).m_60795_()).allMatch(p -> p.pos().m_123342_() == 64));
        game.tick(80);
        for (Blueprint.Placed p : plan) assertEquals(p.state(), game.level.m_8055_(p.pos()), p.pos().toString());
    }

    /**
     * Adds up stack sizes over every slot, because one item may be split across several stacks.
     */
    private int count(Item item) {
        int n = 0;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            if (player.m_150109_().m_8020_(i).m_150930_(item)) n += player.m_150109_().m_8020_(i).m_41613_();
        }
        return n;
    }

    /**
     * A gzipped structure file becomes a plan named after the file, here "tour". A file that is
     * not NBT ("casse") must be left out of the list rather than break the screen.
     */
    @Test
    void aStructureFileBecomesAPlan() throws Exception {
        Path plans = Files.createDirectories(gameDir.resolve("config/amismobs/plans"));
        // The palette entry carries properties, so the test can check that facing and half survive
        // the conversion.
        CompoundBinaryTag stairs = CompoundBinaryTag.builder().putString("Name", "minecraft:oak_stairs")
                .put("Properties", CompoundBinaryTag.builder().putString("facing", "east").putString("half", "top").build()).build();
        // A one-by-two column: palette index 0 (planks) at 0 0 0 and index 1 (stairs) at 0 1 0.
        // After building, SITE holds planks and the block above it holds stairs facing east with
        // the top half.
        CompoundBinaryTag root = CompoundBinaryTag.builder()
                .put("size", ints(1, 2, 1))
                .put("palette", ListBinaryTag.from(List.of(
                        CompoundBinaryTag.builder().putString("Name", "minecraft:oak_planks").build(), stairs)))
                .put("blocks", ListBinaryTag.from(List.of(
                        CompoundBinaryTag.builder().put("pos", ints(0, 0, 0)).putInt("state", 0).build(),
                        CompoundBinaryTag.builder().put("pos", ints(0, 1, 0)).putInt("state", 1).build())))
                .build();
        BinaryTagIO.writer().write(root, plans.resolve("tour.nbt"), BinaryTagIO.Compression.GZIP);
        Files.writeString(plans.resolve("casse.nbt"), "pas du NBT");

        Villager villager = friend("villager", 6.5, 0.5, 30);
        player.setGameMode(true, false);
        plan();
        game.useItemOn(player, SITE.m_7495_(), Direction.UP);
        game.interact(player, villager);
        assertTrue(game.screenLines().contains("tour"));
        assertFalse(game.screenLines().contains("casse"));
        game.press("tour");
        game.press("Construire");
        // Ten ticks are enough for this two-block structure.
        game.tick(10);
        assertEquals(Blocks.f_50705_.m_49966_(), game.level.m_8055_(SITE));
        BlockState top = game.level.m_8055_(SITE.m_7494_());
        assertEquals(Direction.EAST, top.m_61143_(StairBlock.f_56841_));
        assertEquals(Half.TOP, top.m_61143_(StairBlock.f_56842_));
    }

    /**
     * Builds an NBT list of ints, the form the size and pos fields use.
     */
    private static ListBinaryTag ints(int... values) {
        ListBinaryTag.Builder<IntBinaryTag> list = ListBinaryTag.builder(BinaryTagTypes.INT);
        for (int v : values) list.add(IntBinaryTag.intBinaryTag(v));
        return list.build();
    }

    @Test
    void badOrdersAreRefusedAndThePreviewKeepsTheScreen() {
        // The villager at 10 is below Ami and gets refused. The one at 30 accepts. The one at x
        // 70.5 is far from the player and is only used for the distance check. Five cobblestone
        // are not enough for the chosen plan.
        Villager stranger = friend("villager", -6.5, 0.5, 10);
        Villager villager = friend("villager", 6.5, 0.5, 30);
        Villager distant = friend("villager", 70.5, 0.5, 30);
        player.m_150109_().m_150079_(stack("cobblestone", 5));
        plan();
        game.useItemOn(player, SITE.m_7495_(), Direction.UP);
        game.interact(player, stranger);
        assertEquals("Il faut etre Ami pour lui demander de batir.", game.actionBar(player).get(1));

        game.interact(player, villager);
        // Even after "abc" is typed into field 0, the preview keeps the screen open and draws
        // particles at x 3.5, z 3.5, the middle of SITE's column.
        game.type(0, "abc");
        game.press("Apercu");
        assertInstanceOf(BuildScreen.class, game.screen());
        assertTrue(game.level.particles.stream().anyMatch(p -> p.type() == ParticleTypes.f_123744_ && p.x() == 3.5 && p.z() == 3.5));

        // With materials missing, chat lists what is lacking and the 5 cobblestone stay in the
        // inventory.
        game.press("Construire");
        assertEquals("Il te manque :", game.chat(player).get(0));
        assertTrue(game.chat(player).get(1).startsWith("- Cobblestone x"));
        assertEquals(5, count(item("cobblestone")));

        // These packets skip the screen. The first asks for a site at x 300, too far from the
        // player. The second targets SITE but uses the distant villager. The last two action-bar
        // lines must appear in that order.
        ModNetwork.toServer(new BuildRequestPacket(villager.m_19879_(), 0, 300, 64, 0, 1));
        ModNetwork.toServer(new BuildRequestPacket(distant.m_19879_(), 0, 3, 64, 3, 1));
        List<String> bar = game.actionBar(player);
        assertEquals(List.of("Ce chantier est trop loin de toi.", "Il est trop loin."), bar.subList(bar.size() - 2, bar.size()));
    }
}
