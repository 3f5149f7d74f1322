/*
 * Keeps the building work assigned to villagers, one list of BuildSite objects per ServerLevel in
 * SITES. preview and mark only send particles to one player. start checks friendship rank,
 * distances and materials, takes the items from the inventory, then queues a new site built from a
 * copy of the blueprint blocks. tick is the only place sites advance: it steps each queued site
 * once and drops it as soon as it reports done, so a site must be added by start before tick can
 * build it.
 */
package com.privozo.amismobs.build;

import com.privozo.amismobs.friendship.Friendship;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Aperçu en surbrillance puis chantier conservé hors mémoire des villageois. */
public final class BuildManager {

    /**
     * Lists are created on the first start in a level and shrink only in tick; the map is never
     * cleared here, so a level key stays once used.
     */
    private static final Map<ServerLevel, List<BuildSite>> SITES = new HashMap<>();

    private BuildManager() {
    }

    /** Entoure l'emplacement de particules pour que le joueur voie où ça se construit. */
    public static void preview(ServerLevel level, ServerPlayer player, int type, BlockPos center) {
        // The blueprint is reduced to its x/z bounding rectangle. For example, cells spanning x
        // 10..14 and z 20..22 give an outline of 5 by 3 positions. With no cells, min stays above
        // max and both loops skip, leaving only the column.
        List<Blueprint.Placed> cells = Blueprint.blocks(type, center);
        int minX = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int minZ = Integer.MAX_VALUE;
        int maxZ = Integer.MIN_VALUE;
        for (Blueprint.Placed cell : cells) {
            minX = Math.min(minX, cell.pos().m_123341_());
            maxX = Math.max(maxX, cell.pos().m_123341_());
            minZ = Math.min(minZ, cell.pos().m_123343_());
            maxZ = Math.max(maxZ, cell.pos().m_123343_());
        }
        // The whole outline is drawn at one height, 0.6 above center, whatever heights the cells
        // have.
        double y = center.m_123342_() + 0.6;
        for (int x = minX; x <= maxX; x++) {
            glow(level, player, x + 0.5, y, minZ + 0.5);
            glow(level, player, x + 0.5, y, maxZ + 0.5);
        }
        for (int z = minZ; z <= maxZ; z++) {
            glow(level, player, minX + 0.5, y, z + 0.5);
            glow(level, player, maxX + 0.5, y, z + 0.5);
        }
        // Six particles 0.4 apart rise from 0.6 to 2.6 above the center block.
        for (int i = 0; i < 6; i++) {
            level.m_8624_(player, ParticleTypes.f_123744_, true, center.m_123341_() + 0.5,
                    center.m_123342_() + 0.6 + i * 0.4, center.m_123343_() + 0.5, 1,
                    0.0, 0.0, 0.0, 0.0);
        }
    }

    /** Marque un seul emplacement. */
    public static void mark(ServerLevel level, ServerPlayer player, BlockPos center) {
        // Marks a 3 by 3 square around center; the column below reaches 3.2 above it.
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                glow(level, player, center.m_123341_() + x + 0.5, center.m_123342_() + 0.4,
                        center.m_123343_() + z + 0.5);
            }
        }
        for (int i = 0; i < 8; i++) {
            level.m_8624_(player, ParticleTypes.f_123744_, true, center.m_123341_() + 0.5,
                    center.m_123342_() + 0.4 + i * 0.4, center.m_123343_() + 0.5, 1,
                    0.0, 0.0, 0.0, 0.0);
        }
    }

    /**
     * Each call sends a single particle with no spread or speed, addressed to the given player.
     */
    private static void glow(ServerLevel level, ServerPlayer player, double x, double y, double z) {
        level.m_8624_(player, ParticleTypes.f_123810_, true, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
    }

    /** Confie le plan au villageois : il se rapproche seul et pose les blocs peu à peu. */
    public static void start(ServerLevel level, ServerPlayer player, Villager villager, int type, BlockPos center) {
        // Il faut être au moins Ami avec le villageois.
        int score = Friendship.get(villager, player);
        // Every refusal returns before the cost is computed, so nothing is taken from the player.
        if (!Friendship.Rang.of(score).atLeast(Friendship.Rang.AMI)) {
            player.m_5661_(Component.m_237113_("\u00a77Il faut etre \u00a7eAmi \u00a77pour lui demander de batir."), true);
            return;
        }
        // Both values are squared distances: the villager must be within 64 blocks of the player,
        // and the site within 128 blocks.
        if (villager.m_20280_(player) > 64 * 64) {
            player.m_5661_(Component.m_237113_("\u00a77Il est trop loin."), true);
            return;
        }
        if (center.m_123331_(player.m_20183_()) > 128 * 128) {
            player.m_5661_(Component.m_237113_("\u00a77Ce chantier est trop loin de toi."), true);
            return;
        }
        // Everything missing is reported at once, and consume runs only after the full check
        // passes, so a short inventory never loses part of its items. Players for whom m_7500_
        // returns true skip both steps.
        Map<Item, Integer> costs = Blueprint.materials(type, center);
        if (!player.m_7500_()) {
            List<String> missing = missingList(player, costs);
            if (!missing.isEmpty()) {
                player.m_5661_(Component.m_237113_("\u00a7cIl te manque :"), false);
                for (String line : missing) {
                    player.m_5661_(Component.m_237113_("\u00a77- \u00a7f" + line), false);
                }
                return;
            }
            consume(player, costs);
        }
        // The copy matters because the BuildSite constructor sorts the list it is given in place.
        List<Blueprint.Placed> blocks = new ArrayList<>(Blueprint.blocks(type, center));
        SITES.computeIfAbsent(level, key -> new ArrayList<>()).add(new BuildSite(villager, center, blocks));
        player.m_5661_(Component.m_237113_("\u00a7a" + villager.m_5446_().getString()
                + " \u00a77se met au travail : \u00a7f" + Blueprint.name(type)), false);
    }

    /**
     * Each line reads "name xNeeded (tu en as have)". For example, needing 12 and holding 5 gives
     * "... x12 (tu en as 5)".
     */
    private static List<String> missingList(ServerPlayer player, Map<Item, Integer> costs) {
        List<String> missing = new ArrayList<>();
        for (Map.Entry<Item, Integer> entry : costs.entrySet()) {
            int have = count(player, entry.getKey());
            if (have < entry.getValue()) {
                missing.add(new ItemStack(entry.getKey()).m_41786_().getString()
                        + " x" + entry.getValue() + " \u00a78(tu en as " + have + ")");
            }
        }
        return missing;
    }

    /**
     * Sums stack counts over every inventory slot that holds the item.
     */
    public static int count(ServerPlayer player, Item item) {
        int total = 0;
        for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
            ItemStack stack = player.m_150109_().m_8020_(slot);
            if (stack.m_150930_(item)) {
                total += stack.m_41613_();
            }
        }
        return total;
    }

    /**
     * Slots are drained in order until left reaches zero. For example, needing 10 with stacks of 4
     * then 64 takes 4, then 6. This relies on missingList having confirmed that the totals
     * suffice.
     */
    private static void consume(ServerPlayer player, Map<Item, Integer> costs) {
        for (Map.Entry<Item, Integer> entry : costs.entrySet()) {
            int left = entry.getValue();
            for (int slot = 0; slot < player.m_150109_().m_6643_() && left > 0; slot++) {
                ItemStack stack = player.m_150109_().m_8020_(slot);
                if (stack.m_150930_(entry.getKey())) {
                    int taken = Math.min(left, stack.m_41613_());
                    stack.m_41774_(taken);
                    left -= taken;
                }
            }
        }
    }

    /** Vérifie sans dépenser. */
    public static boolean canAfford(ServerPlayer player, int type, BlockPos center) {
        // Repeats only the material part of start; rank and distance are not checked.
        if (player.m_7500_()) {
            return true;
        }
        return missingList(player, Blueprint.materials(type, center)).isEmpty();
    }

    public static void tick(ServerLevel level) {
        List<BuildSite> sites = SITES.get(level);
        if (sites == null || sites.isEmpty()) {
            return;
        }
        // The iterator's remove is used so finished sites can be dropped while the list is being
        // walked.
        Iterator<BuildSite> iterator = sites.iterator();
        while (iterator.hasNext()) {
            BuildSite site = iterator.next();
            site.tick(level);
            if (site.isDone()) {
                iterator.remove();
            }
        }
    }
}
