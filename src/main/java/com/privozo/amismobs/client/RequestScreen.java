/*
 * Lets the player pick one thing to ask of a mob, from the options carried by a
 * RequestOptionsPacket. The constructor fills a flat option list once: enchantment book entries
 * come first when the packet asks for books, then items. m_7856_ lays out a 3-by-7 grid of buttons
 * for the slice starting at index page*21, and m_88315_ draws the title, the cost and the page
 * count. A click sends a RequestPacket with the mob's entity id and the option's payload string,
 * then calls m_7379_.
 */
package com.privozo.amismobs.client;

import com.privozo.amismobs.network.ModNetwork;
import com.privozo.amismobs.network.RequestOptionsPacket;
import com.privozo.amismobs.network.RequestPacket;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Menu pour demander un objet, paginé par 21 entrées. Les livres enchantés
 * listent chaque enchantement à chacun de ses niveaux, suivis des objets.
 */
public class RequestScreen extends Screen {

    private static final int COLUMNS = 3;
    private static final int ROWS = 7;
    private static final int PER_PAGE = COLUMNS * ROWS;
    private static final int CELL_WIDTH = 118;
    private static final int CELL_HEIGHT = 21;

    /**
     * Pairs the text shown on a button with the string sent to the server, either "ench:<registry
     * key>:<level>" or "item:<id>".
     */
    private record Option(String label, String payload) {}

    private final int entityId;
    private final String mobName;
    private final int cost;
    private final List<Option> options = new ArrayList<>();
    /**
     * Zero-based; the arrow buttons keep it between 0 and the last page that holds an entry.
     */
    private int page = 0;

    public RequestScreen(RequestOptionsPacket packet) {
        super(Component.m_237113_("Demander a " + packet.getMobName()));
        this.entityId = packet.getEntityId();
        this.mobName = packet.getMobName();
        this.cost = packet.getCost();

        // Books are added before items, so enchantments fill the first pages.
        if (packet.isBooks()) {
            buildEnchantments(packet.isTreasure());
        }
        buildItems(packet.getItems());
    }

    private void buildEnchantments(boolean treasure) {
        List<Enchantment> enchantments = new ArrayList<>();
        for (Enchantment enchantment : ForgeRegistries.ENCHANTMENTS.getValues()) {
            // Enchantments for which m_6591_() is true are kept only when the packet's treasure
            // flag is set.
            if (enchantment.m_6591_() && !treasure) {
                continue;
            }
            enchantments.add(enchantment);
        }
        // Sorting by the level-1 display text keeps each enchantment's levels together, ordered
        // from 1 up to m_6586_(). An enchantment whose m_6586_() is below 1 adds no option.
        enchantments.sort(Comparator.comparing(e -> e.m_44700_(1).getString()));
        for (Enchantment enchantment : enchantments) {
            ResourceLocation key = ForgeRegistries.ENCHANTMENTS.getKey(enchantment);
            // An enchantment without a registry key would give no usable payload, so it is left
            // out.
            if (key == null) {
                continue;
            }
            for (int level = 1; level <= enchantment.m_6586_(); level++) {
                options.add(new Option(enchantment.m_44700_(level).getString(), "ench:" + key + ":" + level));
            }
        }
    }

    private void buildItems(List<String> itemIds) {
        for (String id : itemIds) {
            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
            // Ids that resolve to null are dropped without notice, so the grid can hold fewer
            // items than the packet listed.
            if (item == null) {
                continue;
            }
            options.add(new Option(new ItemStack(item).m_41786_().getString(), "item:" + id));
        }
    }

    @Override
    protected void m_7856_() {
        int gridWidth = COLUMNS * CELL_WIDTH;
        int left = this.f_96543_ / 2 - gridWidth / 2;
        int top = 46;

        for (int i = 0; i < PER_PAGE; i++) {
            // Gives the option index for grid cell i; on page 1, cell 4 is option 25, placed at
            // column 1, row 1.
            int index = page * PER_PAGE + i;
            if (index >= options.size()) {
                break;
            }
            Option option = options.get(index);
            int x = left + (i % COLUMNS) * CELL_WIDTH;
            int y = top + (i / COLUMNS) * CELL_HEIGHT;
            String label = option.label();
            // A label over 16 characters becomes its first 15 plus a dot, so a 20-character name
            // shows as 16 characters.
            if (label.length() > 16) {
                label = label.substring(0, 15) + ".";
            }
            this.m_142416_(Button.m_253074_(Component.m_237113_(label), b -> {
                ModNetwork.toServer(new RequestPacket(entityId, option.payload()));
                this.m_7379_();
            }).m_252987_(x, y, CELL_WIDTH - 4, 20).m_253136_());
        }

        // Sets the row below the grid: 46 + 7*21 + 6 = 199.
        int bottom = top + ROWS * CELL_HEIGHT + 6;
        // Arrows appear only when there are more than 21 options.
        if (options.size() > PER_PAGE) {
            this.m_142416_(Button.m_253074_(Component.m_237113_("<"), b -> {
                if (page > 0) {
                    page--;
                    this.m_232761_();
                }
            }).m_252987_(this.f_96543_ / 2 - 90, bottom, 20, 20).m_253136_());
            this.m_142416_(Button.m_253074_(Component.m_237113_(">"), b -> {
                // Moves forward only if the next page starts before the end of the list; with 30
                // options, page 1 covers indexes 21 to 29 and a step to page 2 is refused.
                if ((page + 1) * PER_PAGE < options.size()) {
                    page++;
                    this.m_232761_();
                }
            }).m_252987_(this.f_96543_ / 2 + 70, bottom, 20, 20).m_253136_());
        }
        this.m_142416_(Button.m_253074_(Component.m_237113_("Fermer"), b -> this.m_7379_())
                .m_252987_(this.f_96543_ / 2 - 40, bottom, 80, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 12, 0xFFFFFF);
        // Ceiling division with at least one page: 0 options give 1 page, 21 give 1, and 22 give
        // 2.
        int totalPages = Math.max(1, (options.size() - 1) / PER_PAGE + 1);
        graphics.m_280137_(this.f_96547_,
                "Cout : " + cost + " points d'amitie  -  page " + (page + 1) + "/" + totalPages,
                this.f_96543_ / 2, 26, 0xE7A44F);
        // With no options only Fermer is built, and this line explains the empty grid.
        if (options.isEmpty()) {
            graphics.m_280137_(this.f_96547_, mobName + " n'a rien a offrir.",
                    this.f_96543_ / 2, this.f_96544_ / 2, 0xA0A0A0);
        }
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
