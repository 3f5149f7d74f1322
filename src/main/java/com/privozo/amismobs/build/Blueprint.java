/*
 * Turns a plan type number and a ground-level centre into a list of block placements with absolute
 * positions. Types below BUILTIN are generated in code: two house sizes, a farm and a well. Higher
 * numbers are shifted down by BUILTIN and looked up in CustomPlans. materials and materialSummary
 * call blocks again with the same arguments and tally its output, so the list and the material
 * count always match for a given type and centre.
 */
package com.privozo.amismobs.build;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Half;

/**
 * Génère la liste des blocs d'un plan de construction, en absolu, autour d'un centre au sol.
 */
public final class Blueprint {

    /**
     * A single block to set, with the centre offset already applied.
     */
    public record Placed(BlockPos pos, BlockState state) {}

    public static final int PETITE_MAISON = 0;
    public static final int GRANDE_MAISON = 1;
    public static final int FERME = 2;
    public static final int PUITS = 3;
    // 4 et au-delà : plans personnalisés (CustomPlans). Nombre total = count().
    public static final int BUILTIN = 4;

    /**
     * Valid plan numbers run from 0 to count() - 1. Custom plan k has number BUILTIN + k.
     */
    public static int count() { return BUILTIN + CustomPlans.count(); }

    private Blueprint() {
    }

    /**
     * A custom number with no plan behind it gives "Plan introuvable". Any built-in number not
     * matched below, including negative ones, is named like PETITE_MAISON.
     */
    public static String name(int type) {
        if (type >= BUILTIN) {
            var c = CustomPlans.get(type - BUILTIN);
            return c == null ? "Plan introuvable" : c.name();
        }
        return switch (type) {
            case GRANDE_MAISON -> "Grande maison";
            case FERME -> "Ferme";
            case PUITS -> "Puits du village";
            default -> "Petite maison";
        };
    }

    /** Tous les blocs du plan, le centre (de sol) constructible à la position donnée. */
    public static List<Placed> blocks(int type, BlockPos c) {
        // For example, type 5 reads CustomPlans.get(1). A missing custom plan yields an empty
        // list, which leads to empty materials and an empty summary.
        if (type >= BUILTIN) {
            var cp = CustomPlans.get(type - BUILTIN);
            return cp == null ? List.of() : CustomPlans.place(cp, c);
        }
        return switch (type) {
            case GRANDE_MAISON -> house(c, 4, 5);
            case FERME -> farm(c);
            case PUITS -> well(c);
            // Both PETITE_MAISON and any unmatched number end up here: a 7x7 house with 3 wall
            // layers and no upper floor. The large house is 9x9 with 5 layers, which triggers the
            // upper floor.
            default -> house(c, 3, 3);
        };
    }

    /** Maison carrée de (2*half+1) de côté, toit en escalier, porte frontale.
     *  {@code height} >= 5 ajoute un étage avec un escalier intérieur. */
    private static List<Placed> house(BlockPos c, int half, int height) {
        List<Placed> out = new ArrayList<>();
        boolean upstairs = height >= 5;
        // Colonne de l'escalier (en x) et cases z laissées ouvertes dans le plancher de l'étage.
        int flightX = half - 1;
        Set<Integer> flightZ = new HashSet<>();
        if (upstairs) {
            for (int i = 0; i < 3; i++) flightZ.add(-half + 1 + i);
            flightZ.add(-half + 4);
        }
        // All four states are created once and shared by every placement that uses them.
        BlockState floor = Blocks.f_50652_.m_49966_();
        BlockState wall = Blocks.f_50705_.m_49966_();
        BlockState log = Blocks.f_49999_.m_49966_();
        BlockState glass = Blocks.f_50185_.m_49966_();

        // Ground layer covers the whole (2*half+1) square, 49 cells for the small house and 81 for
        // the large one.
        for (int x = -half; x <= half; x++)           // sol
            for (int z = -half; z <= half; z++)
                out.add(new Placed(c.m_7918_(x, 0, z), floor));

        // Wall layers run from y = 1 to y = height. Interior cells are filled only at y = 3 when
        // there is an upper floor; that layer becomes the upper floor, minus the stairwell cells.
        for (int y = 1; y <= height; y++)             // murs creux
            for (int x = -half; x <= half; x++)
                for (int z = -half; z <= half; z++) {
                    boolean edge = Math.abs(x) == half || Math.abs(z) == half;
                    if (!edge) {                       // étage + puits d'escalier
                        if (upstairs && y == 3 && !(x == flightX && flightZ.contains(z)))
                            out.add(new Placed(c.m_7918_(x, y, z), wall));
                        continue;
                    }
                    // Leaves the two cells empty at x = 0 on the -z face. The door halves are
                    // added there below, so no position gets both a wall and a door.
                    if (x == 0 && z == -half && (y == 1 || y == 2)) continue; // vide porte
                    boolean corner = Math.abs(x) == half && Math.abs(z) == half;
                    BlockState b = corner ? log : wall;
                    // The middle cell of each wall at y = 2 becomes glass. On the front face that
                    // cell is the door gap, already skipped, so only the other three faces get a
                    // window.
                    if (y == 2 && !corner && (x == 0 || z == 0)) b = glass;
                    out.add(new Placed(c.m_7918_(x, y, z), b));
                }

        // Three steps at (flightX, 1+i, -half+1+i), each one block higher and one further toward
        // +z. The top step lands at y = 3 inside the opening left in the upper floor.
        if (upstairs) { // escalier montant sud (face vers +z), dans le puits
            for (int i = 0; i < 3; i++)
                out.add(new Placed(c.m_7918_(flightX, 1 + i, -half + 1 + i),
                        Blocks.f_50086_.m_49966_()
                                .m_61124_(StairBlock.f_56841_, Direction.SOUTH)
                                .m_61124_(StairBlock.f_56842_, Half.BOTTOM)));
        }

        // Both halves use the same facing. The lower half is at y = 1 and the upper half above it,
        // matching the gap left in the wall.
        BlockPos door = c.m_7918_(0, 1, -half);        // porte double
        out.add(new Placed(door, Blocks.f_50154_.m_49966_()
                .m_61124_(DoorBlock.f_52726_, Direction.SOUTH)
                .m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.LOWER)));
        out.add(new Placed(door.m_7494_(), Blocks.f_50154_.m_49966_()
                .m_61124_(DoorBlock.f_52726_, Direction.SOUTH)
                .m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER)));

        // Roof layers start just above the top wall layer, and their radius shrinks by one per
        // layer. For the small house they are y = 4 to 7 with radii 3, 2, 1 and 0. Edge cells get
        // stairs, while inner cells and the single top cell (r = 0) get the wall state.
        int roofY = height + 1;                       // toit en escalier, couches réduites
        for (int layer = 0; layer <= half; layer++) {
            int r = half - layer;
            int y = roofY + layer;
            for (int x = -r; x <= r; x++)
                for (int z = -r; z <= r; z++) {
                    boolean edge = Math.abs(x) == r || Math.abs(z) == r;
                    if (r == 0 || !edge) {
                        out.add(new Placed(c.m_7918_(x, y, z), wall));
                    } else {
                        out.add(new Placed(c.m_7918_(x, y, z), stair(x, z, r)));
                    }
                }
        }

        // deux blocs d'aménagement à l'intérieur
        out.add(new Placed(c.m_7918_(half - 1, 1, half - 1), Blocks.f_50091_.m_49966_()));
        // Both blocks sit on the ground level, one cell inside the two +z corners. In the large
        // house the first is in the stair column x = 3, but z = 3 lies outside the stair run.
        out.add(new Placed(c.m_7918_(-half + 1, 1, half - 1), Blocks.f_50081_.m_49966_()));
        return out;
    }

    /** Escalier du toit orienté selon le bord concerné. */
    private static BlockState stair(int x, int z, int r) {
        // The larger of |x| and |z| picks the edge; ties at corners go to the x edge. Examples:
        // (3,3) gives WEST, (-3,1) gives EAST, (1,3) gives NORTH and (0,-2) gives SOUTH.
        Direction facing;
        if (Math.abs(x) >= Math.abs(z)) facing = x > 0 ? Direction.WEST : Direction.EAST;
        else facing = z > 0 ? Direction.NORTH : Direction.SOUTH;
        return Blocks.f_50086_.m_49966_()
                .m_61124_(StairBlock.f_56841_, facing)
                .m_61124_(StairBlock.f_56842_, Half.BOTTOM);
    }

    /** Ferme 9x9 : bordure clôturée, eau au centre, cultures autour. */
    private static List<Placed> farm(BlockPos c) {
        // The ground is 9x9. The 32 border cells get one state with a second state stacked above,
        // the single centre cell gets one state, and the other 48 cells get a ground state with a
        // second state above.
        List<Placed> out = new ArrayList<>();
        int half = 4;
        for (int x = -half; x <= half; x++)
            for (int z = -half; z <= half; z++) {
                BlockPos pos = c.m_7918_(x, 0, z);
                boolean border = Math.abs(x) == half || Math.abs(z) == half;
                if (border) {
                    out.add(new Placed(pos, Blocks.f_50493_.m_49966_()));
                    out.add(new Placed(pos.m_7494_(), Blocks.f_50132_.m_49966_()));
                } else if (x == 0 && z == 0) {
                    out.add(new Placed(pos, Blocks.f_49990_.m_49966_()));
                } else {
                    out.add(new Placed(pos, Blocks.f_50093_.m_49966_()));
                    out.add(new Placed(pos.m_7494_(), Blocks.f_50092_.m_49966_()));
                }
            }
        return out;
    }

    /** Puits du village 3x3 en pierre, avec montants et toit. */
    private static List<Placed> well(BlockPos c) {
        // A 3x3 base with a different centre cell, an 8-cell ring at y = 1, four corner posts at y
        // = 2 and 3, and a 9-cell roof at y = 4. The centre column from y = 1 to 3 stays empty.
        List<Placed> out = new ArrayList<>();
        BlockState stone = Blocks.f_50652_.m_49966_();
        for (int x = -1; x <= 1; x++)                 // base et margelle extérieure
            for (int z = -1; z <= 1; z++) {
                out.add(new Placed(c.m_7918_(x, 0, z),
                        (x == 0 && z == 0) ? Blocks.f_49990_.m_49966_() : stone));
                if (Math.abs(x) == 1 || Math.abs(z) == 1)
                    out.add(new Placed(c.m_7918_(x, 1, z), stone));
            }
        for (int y = 2; y <= 3; y++) {                // quatre montants
            out.add(new Placed(c.m_7918_(-1, y, -1), Blocks.f_50132_.m_49966_()));
            out.add(new Placed(c.m_7918_(1, y, -1), Blocks.f_50132_.m_49966_()));
            out.add(new Placed(c.m_7918_(-1, y, 1), Blocks.f_50132_.m_49966_()));
            out.add(new Placed(c.m_7918_(1, y, 1), Blocks.f_50132_.m_49966_()));
        }
        for (int x = -1; x <= 1; x++)                 // toit
            for (int z = -1; z <= 1; z++)
                out.add(new Placed(c.m_7918_(x, 4, z), Blocks.f_50409_.m_49966_()));
        return out;
    }

    /** Matériaux requis pour un plan, par item. */
    public static Map<Item, Integer> materials(int type, BlockPos c) {
        // LinkedHashMap keeps each item in the order it is first met, so the summary follows the
        // generation order.
        Map<Item, Integer> need = new LinkedHashMap<>();
        for (Placed p : blocks(type, c)) {
            Block b = p.state().m_60734_();
            // The state placed at the centre of the farm and of the well is left out of the count.
            if (b == Blocks.f_49990_) continue;                    // l'eau n'est pas comptée
            // A door is two placements, so counting only the lower half gives one door per
            // doorway.
            if (b instanceof DoorBlock && p.state().m_61143_(DoorBlock.f_52730_) == DoubleBlockHalf.UPPER)
                continue;                                          // compté avec la moitié basse
            ItemStack stack = new ItemStack(b);
            // Blocks with no item form give an empty stack and are left out of the list instead of
            // being counted.
            if (stack.m_41619_()) continue;
            // Each placement adds 1. For example, the small house's ground layer alone contributes
            // 49 of its item.
            need.merge(stack.m_41720_(), 1, Integer::sum);
        }
        return need;
    }

    /**
     * Produces entries in the form "Name xN", joined by ", ", in map order. It returns an empty
     * string when the plan has no materials.
     */
    public static String materialSummary(int type, BlockPos c) {
        StringBuilder sb = new StringBuilder();
        for (var e : materials(type, c).entrySet()) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(new ItemStack(e.getKey()).m_41786_().getString())
                    .append(" x").append(e.getValue());
        }
        return sb.toString();
    }
}
