/*
 * Turns structure .nbt files from the config plans folder into Custom plans and turns a plan into
 * world positions for a build. The folder is read lazily on the first call to all, count or get,
 * and again on each explicit reload. read parses a file's palette, size and block list into
 * offset/state entries, and place shifts those offsets so the footprint is centred on a chosen
 * point. LOADED and scanned are shared static state, rebuilt together by reload.
 */
package com.privozo.amismobs.build;

import com.privozo.amismobs.AmisMobs;

import java.io.InputStream;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Plans personnels : des fichiers de structure (.nbt) déposés dans config/amismobs/plans/.
 */
public final class CustomPlans {

    /** Nombre maximal de blocs lus par plan. */
    private static final int MAX_BLOCKS = 20000;

    /** Un bloc du gabarit, à son décalage depuis le coin nord-ouest. */
    public record Entry(BlockPos offset, BlockState state) {
    }

    /** Une construction personnelle, prête à être placée par un villageois. */
    public record Custom(String name, List<Entry> entries, int width, int height, int depth) {
    }

    /**
     * all returns this list itself, so a reload empties and refills what callers hold, and indexes
     * given to get can point to a different plan afterwards.
     */
    private static final List<Custom> LOADED = new ArrayList<>();
    /**
     * Set at the start of reload, so a failed scan is not retried on every later all call. Only an
     * explicit reload tries again.
     */
    private static boolean scanned = false;

    private CustomPlans() {
    }

    /** Le dossier à remplir. */
    public static Path folder() {
        return FMLPaths.CONFIGDIR.get().resolve("amismobs").resolve("plans");
    }

    /** Charge tout le dossier une première fois, à la demande. */
    public static List<Custom> all() {
        if (!scanned) {
            reload();
        }
        return LOADED;
    }

    public static int count() {
        return all().size();
    }

    public static Custom get(int index) {
        List<Custom> all = all();
        // Out-of-range indexes, including negatives, give null instead of throwing.
        return index >= 0 && index < all.size() ? all.get(index) : null;
    }

    /** Relit le dossier. Crée un fichier d'aide s'il n'existe pas encore. */
    public static void reload() {
        scanned = true;
        LOADED.clear();
        Path dir = folder();
        try {
            // Creating a folder that already exists does nothing, and the help file is written
            // only when absent, so an edited copy is kept.
            Files.createDirectories(dir);
            Path readme = dir.resolve("LISEZ-MOI.txt");
            if (!Files.exists(readme)) {
                Files.writeString(readme,
                        "Depose ici tes propres constructions, au format .nbt\n"
                        + "\n"
                        + "Comment en fabriquer une :\n"
                        + "1. En creatif, place un bloc de structure (/give @s structure_block)\n"
                        + "2. Mode Sauvegarder, donne un nom, ajuste la taille pour englober ta construction\n"
                        + "3. Clique sur Sauvegarder\n"
                        + "4. Le fichier apparait dans saves/<ton monde>/generated/minecraft/structures/\n"
                        + "5. Copie-le dans ce dossier\n"
                        + "\n"
                        + "Le nom du fichier devient le nom du plan dans l'interface.\n");
            }
        } catch (Exception e) {
            // If the folder cannot be prepared, LOADED is left empty and no files are read.
            AmisMobs.LOGGER.warn("[Amis des Mobs] dossier de plans inaccessible : {}", e.getMessage());
            return;
        }
        // Only files ending in .nbt directly in the folder are matched; subfolders are not
        // searched.
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(dir, "*.nbt")) {
            for (Path file : stream) {
                Custom custom = read(file);
                // A file that fails to parse returns null and is skipped. An error in the
                // directory stream itself stops the loop but keeps the plans already added.
                if (custom != null) {
                    LOADED.add(custom);
                }
            }
        } catch (Exception e) {
            AmisMobs.LOGGER.warn("[Amis des Mobs] lecture des plans impossible : {}", e.getMessage());
        }
        // Sorting by name gives the same order, and so the same indexes, for the same set of
        // files, since directory listing order is not fixed.
        LOADED.sort(Comparator.comparing(Custom::name));
        AmisMobs.LOGGER.info("[Amis des Mobs] {} plan(s) personnel(s) charge(s)", LOADED.size());
    }

    private static Custom read(Path file) {
        // Only a trailing ".nbt" is removed. For example, "maison.nbt" becomes "maison".
        String name = file.getFileName().toString().replaceFirst("\\.nbt$", "");
        try (InputStream in = Files.newInputStream(file)) {
            CompoundTag root = NbtIo.m_128939_(in);
            List<BlockState> palette = new ArrayList<>();
            // Each block refers to its state by its position in this palette, so the palette is
            // fully parsed before the blocks.
            ListTag paletteTag = root.m_128437_("palette", Tag.TAG_COMPOUND);
            for (int i = 0; i < paletteTag.size(); i++) {
                palette.add(parseState(paletteTag.m_128728_(i)));
            }
            if (palette.isEmpty()) {
                return null;
            }
            ListTag sizeTag = root.m_128437_("size", Tag.TAG_INT);
            // Missing size values default to 0. They are used only to centre the plan in place.
            int width = sizeTag.size() > 0 ? sizeTag.m_128763_(0) : 0;
            int height = sizeTag.size() > 1 ? sizeTag.m_128763_(1) : 0;
            int depth = sizeTag.size() > 2 ? sizeTag.m_128763_(2) : 0;

            List<Entry> entries = new ArrayList<>();
            ListTag blocks = root.m_128437_("blocks", Tag.TAG_COMPOUND);
            // The cap counts kept entries, not entries read, so skipped blocks do not use up the
            // limit.
            for (int i = 0; i < blocks.size() && entries.size() < MAX_BLOCKS; i++) {
                CompoundTag block = blocks.m_128728_(i);
                int state = block.m_128451_("state");
                // An index outside the palette is skipped rather than treated as an error.
                if (state < 0 || state >= palette.size()) {
                    continue;
                }
                BlockState blockState = palette.get(state);
                // Air and the Blocks.f_50454_ block are left out, so the builder never places
                // them.
                if (blockState.m_60795_() || blockState.m_60713_(Blocks.f_50454_)) {
                    continue;
                }
                ListTag pos = block.m_128437_("pos", Tag.TAG_INT);
                // Positions with fewer than three coordinates are dropped.
                if (pos.size() < 3) {
                    continue;
                }
                entries.add(new Entry(new BlockPos(pos.m_128763_(0), pos.m_128763_(1), pos.m_128763_(2)), blockState));
            }
            // A file whose blocks were all skipped yields no plan.
            if (entries.isEmpty()) {
                return null;
            }
            return new Custom(name, entries, width, height, depth);
        } catch (Exception e) {
            AmisMobs.LOGGER.warn("[Amis des Mobs] plan illisible ({}) : {}", name, e.getMessage());
            return null;
        }
    }

    private static BlockState parseState(CompoundTag tag) {
        Block block = BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(tag.m_128461_("Name")));
        BlockState state = block.m_49966_();
        if (!tag.m_128441_("Properties")) {
            return state;
        }
        CompoundTag properties = tag.m_128469_("Properties");
        StateDefinition<Block, BlockState> definition = block.m_49965_();
        for (String key : properties.m_128431_()) {
            // Property names the block does not define are ignored, leaving that part of the state
            // at its default.
            Property<?> property = definition.m_61081_(key);
            if (property != null) {
                state = apply(state, property, properties.m_128461_(key));
            }
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState apply(BlockState state, Property<T> property, String value) {
        // The type parameter ties the parsed value to the property's own type. A value that fails
        // to parse leaves the state unchanged.
        return property.m_6215_(value).map(parsed -> state.m_61124_(property, parsed)).orElse(state);
    }

    /**
     * Place le gabarit centré horizontalement sur center ; la hauteur suit celle du plan.
     */
    public static List<Blueprint.Placed> place(Custom plan, BlockPos center) {
        List<Blueprint.Placed> out = new ArrayList<>(plan.entries().size());
        // Integer division sets the centre. For example, width 7 and depth 5 give dx 3 and dz 2,
        // so offset (0,0,0) at center (100,64,200) lands at (97,64,198). The y offset is added
        // unchanged, so the plan's bottom layer sits at the height of center.
        int dx = plan.width() / 2;
        int dz = plan.depth() / 2;
        for (Entry entry : plan.entries()) {
            BlockPos pos = center.m_7918_(
                    entry.offset().m_123341_() - dx,
                    entry.offset().m_123342_(),
                    entry.offset().m_123343_() - dz);
            out.add(new Blueprint.Placed(pos, entry.state()));
        }
        return out;
    }
}
