/*
 * Edits the set of entity type ids a friend should target and sends it back in a
 * SetTargetTypesPacket. The constructor seeds the selection from the CarnetPacket entry and
 * collects every registered entity type outside MobCategory.MISC, sorted by display name. Each
 * m_7856_ call first runs applyFilter to derive the visible list and clamp the page. It then lays
 * out 21 toggle cells, the filter buttons, the bulk selection buttons and the navigation.
 * Toggling, filtering and bulk actions change only local state before calling m_232761_; nothing
 * is sent until Valider is pressed.
 */
package com.privozo.amismobs.client;

import com.privozo.amismobs.network.CarnetPacket;
import com.privozo.amismobs.network.ModNetwork;
import com.privozo.amismobs.network.SetTargetTypesPacket;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Sélecteur de cibles paginé : filtre (tous / hostiles / pacifiques), 21
 * entités par page avec marque de sélection, et bouton « cocher la vue »
 * qui sélectionne d'un coup tout ce qui est affiché après filtrage.
 */
public class TargetPickerScreen extends Screen {

    private static final int COLUMNS = 3;
    private static final int ROWS = 7;
    private static final int PER_PAGE = COLUMNS * ROWS;
    private static final int CELL_WIDTH = 112;
    private static final int CELL_HEIGHT = 21;

    /** 0 = tous, 1 = hostiles, 2 = pacifiques. */
    private int filter = 0;
    /**
     * Zero-based page into visible; each filter button resets it to 0, and applyFilter clamps it.
     */
    private int page = 0;

    private final int entityId;
    private final String friendName;
    /**
     * Holds registry id strings in insertion order, so the list sent on Valider follows the order
     * in which ids were first added, starting with the friend's existing targets. Ids in that
     * starting list that match no listed type stay selected, count in the header and are sent
     * back.
     */
    private final Set<String> selected = new LinkedHashSet<>();
    private final List<EntityType<?>> allTypes = new ArrayList<>();
    /**
     * Rebuilt from allTypes on every applyFilter, so it is always a filtered view in name order.
     */
    private List<EntityType<?>> visible = new ArrayList<>();

    public TargetPickerScreen(CarnetPacket.Entry entry) {
        super(Component.m_237113_("Cibles de " + entry.name()));
        this.entityId = entry.entityId();
        this.friendName = entry.name();
        this.selected.addAll(entry.targets());

        for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
            if (type.m_20674_() == MobCategory.MISC) {
                continue;
            }
            allTypes.add(type);
        }
        // Sorted once here; applyFilter keeps this order.
        allTypes.sort(Comparator.comparing(t -> t.m_20676_().getString()));
    }

    private static String idOf(EntityType<?> type) {
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(type);
        // Types with no registry key map to the empty string.
        return key == null ? "" : key.toString();
    }

    /** Recalcule la liste visible selon le filtre courant. */
    private void applyFilter() {
        visible = new ArrayList<>();
        for (EntityType<?> type : allTypes) {
            // Only MobCategory.MONSTER counts as hostile, so the Pacifiques filter keeps every
            // other category left after the MISC exclusion.
            boolean hostile = type.m_20674_() == MobCategory.MONSTER;
            if (filter == 1 && !hostile) {
                continue;
            }
            if (filter == 2 && hostile) {
                continue;
            }
            visible.add(type);
        }
        // Clamps after filtering: from page 2 under Tous, a filter that leaves 30 types gives
        // maxPage (30-1)/21 = 1, so the page becomes 1. An empty view gives 0.
        int maxPage = Math.max(0, (visible.size() - 1) / PER_PAGE);
        if (page > maxPage) {
            page = maxPage;
        }
    }

    @Override
    protected void m_7856_() {
        // Runs first so the grid, the Cocher la vue action and the page arrows all use the same
        // view.
        applyFilter();
        int gridWidth = COLUMNS * CELL_WIDTH;
        int left = this.f_96543_ / 2 - gridWidth / 2;
        int top = 58;

        for (int i = 0; i < PER_PAGE; i++) {
            int index = page * PER_PAGE + i;
            if (index >= visible.size()) {
                break;
            }
            EntityType<?> type = visible.get(index);
            String id = idOf(type);
            // The tick or cross shows membership at build time. The click handler reads the set
            // again instead of this captured flag, so it toggles correctly even if the set has
            // changed since.
            boolean on = selected.contains(id);
            int column = i % COLUMNS;
            int row = i / COLUMNS;
            int x = left + column * CELL_WIDTH;
            int y = top + row * CELL_HEIGHT;
            String name = type.m_20676_().getString();
            // A name over 15 characters keeps its first 14 plus a dot.
            if (name.length() > 15) {
                name = name.substring(0, 14) + ".";
            }
            this.m_142416_(Button.m_253074_(
                            Component.m_237113_((on ? "§a✔ " : "§8✗ ") + "§f" + name),
                            b -> {
                                if (selected.contains(id)) {
                                    selected.remove(id);
                                } else {
                                    selected.add(id);
                                }
                                this.m_232761_();
                            })
                    .m_252987_(x, y, CELL_WIDTH - 4, 20)
                    .m_253136_());
        }

        int filterY = 34;
        this.m_142416_(Button.m_253074_(Component.m_237113_(filter == 0 ? "§aTous" : "Tous"), b -> {
            filter = 0;
            page = 0;
            this.m_232761_();
        }).m_252987_(left, filterY, 70, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237113_(filter == 1 ? "§aHostiles" : "Hostiles"), b -> {
            filter = 1;
            page = 0;
            this.m_232761_();
        }).m_252987_(left + 74, filterY, 70, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237113_(filter == 2 ? "§aPacifiques" : "Pacifiques"), b -> {
            filter = 2;
            page = 0;
            this.m_232761_();
        }).m_252987_(left + 148, filterY, 70, 20).m_253136_());
        // Adds every type in the filtered view across all its pages, not only the 21 shown, and
        // never removes ids.
        this.m_142416_(Button.m_253074_(Component.m_237113_("Cocher la vue"), b -> {
            for (EntityType<?> type : visible) {
                selected.add(idOf(type));
            }
            this.m_232761_();
        }).m_252987_(left + gridWidth - 148, filterY, 74, 20).m_253136_());
        // Clears the whole selection, including ids outside the current filter.
        this.m_142416_(Button.m_253074_(Component.m_237113_("Tout vider"), b -> {
            selected.clear();
            this.m_232761_();
        }).m_252987_(left + gridWidth - 70, filterY, 70, 20).m_253136_());

        int bottom = top + ROWS * CELL_HEIGHT + 4;
        // Unlike the other paged screens here, the arrows are always added, even when everything
        // fits on one page.
        this.m_142416_(Button.m_253074_(Component.m_237113_("<"), b -> {
            if (page > 0) {
                page--;
                this.m_232761_();
            }
        }).m_252987_(this.f_96543_ / 2 - 90, bottom, 20, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237113_(">"), b -> {
            // Moves forward only when the next page has an entry; 42 visible types allow pages 0
            // and 1.
            if ((page + 1) * PER_PAGE < visible.size()) {
                page++;
                this.m_232761_();
            }
        }).m_252987_(this.f_96543_ / 2 + 70, bottom, 20, 20).m_253136_());
        // Sends a new list copied from the selection, so later toggles do not touch the list given
        // to the packet; the screen stays open.
        this.m_142416_(Button.m_253074_(Component.m_237113_("§aValider"),
                        b -> ModNetwork.toServer(new SetTargetTypesPacket(entityId, new ArrayList<>(selected))))
                .m_252987_(this.f_96543_ / 2 - 62, bottom, 60, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237113_("Annuler"), b -> this.m_7379_())
                .m_252987_(this.f_96543_ / 2 + 2, bottom, 60, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 12, 0xFFFFFF);
        // Uses the same ceiling rule as the grid: 43 visible types give 3 pages, and an empty view
        // gives 1.
        int totalPages = Math.max(1, (visible.size() - 1) / PER_PAGE + 1);
        graphics.m_280137_(this.f_96547_, selected.size() + " coche(s)  -  page "
                        + (page + 1) + "/" + totalPages,
                this.f_96543_ / 2, 24, 0x909090);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
