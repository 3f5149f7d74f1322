/*
 * Shows the nearby friends listed in SquadScreenPacket entries and lets the player switch each one
 * between enrolled and free. The list is paged by seven. Each row draws the name, the rank label
 * from Friendship.Rang.of, the points and the distance, with a toggle button on its right. Buttons
 * only send a SquadTogglePacket; the shown list changes only when refresh is given new entries,
 * and refresh keeps the current page where it still exists. Bulk enrol and free buttons sit at the
 * bottom of the screen on every page.
 */
package com.privozo.amismobs.client;

import com.privozo.amismobs.friendship.Friendship;
import com.privozo.amismobs.network.ModNetwork;
import com.privozo.amismobs.network.SquadScreenPacket;
import com.privozo.amismobs.network.SquadTogglePacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Menu de l'escouade. Liste paginée des amis à proximité : chaque bouton
 * bascule entre enrôlé et libre. Les enrôlés suivent le joueur, se
 * téléportent et frappent sa cible.
 */
public class SquadScreen extends Screen {

    private static final int PER_PAGE = 7;
    private static final int ROW_HEIGHT = 22;
    private static final int ROW_WIDTH = 320;

    /**
     * Copied from the caller's list, so later changes to that list do not reach the screen.
     */
    private final List<SquadScreenPacket.Entry> entries = new ArrayList<>();
    private int page = 0;

    public SquadScreen(List<SquadScreenPacket.Entry> entries) {
        super(Component.m_237113_("Escouade"));
        this.entries.addAll(entries);
    }

    /**
     * Replaces the entries and clamps the page. On page 1 with 8 entries, an update down to 7
     * gives maxPage (7-1)/7 = 0, so the view falls back to page 0; an empty update also gives 0.
     */
    public void refresh(List<SquadScreenPacket.Entry> updated) {
        this.entries.clear();
        this.entries.addAll(updated);
        int maxPage = Math.max(0, (entries.size() - 1) / PER_PAGE);
        if (page > maxPage) {
            page = maxPage;
        }
        this.m_232761_();
    }

    private int listLeft() {
        // Keeps the 320-wide list at least 8 pixels from the left edge on narrow screens; on a
        // 400-wide screen it starts at x = 40.
        return Math.max(8, this.f_96543_ / 2 - ROW_WIDTH / 2);
    }

    private int listTop() {
        return 52;
    }

    /**
     * Counts enrolled entries across the whole list, not only the current page, for the summary
     * line.
     */
    private int memberCount() {
        int count = 0;
        for (SquadScreenPacket.Entry entry : entries) {
            if (entry.member()) {
                count++;
            }
        }
        return count;
    }

    @Override
    protected void m_7856_() {
        int left = listLeft();
        int top = listTop();

        for (int i = 0; i < PER_PAGE; i++) {
            int index = page * PER_PAGE + i;
            if (index >= entries.size()) {
                break;
            }
            SquadScreenPacket.Entry entry = entries.get(index);
            // Shifted up 4 so the 20-high button lines up with the row band that m_88315_ draws
            // from y-5 to y+15.
            int y = top + i * ROW_HEIGHT - 4;
            // The label shows the state from the last refresh. The click sends the entity id with
            // mode 0 and leaves the label unchanged, so a new state appears only once refresh
            // receives updated entries.
            this.m_142416_(Button.m_253074_(
                            Component.m_237113_(entry.member() ? "§aEnrole" : "§7Libre"),
                            b -> ModNetwork.toServer(new SquadTogglePacket(entry.entityId(), 0)))
                    .m_252987_(left + 240, y, 76, 20)
                    .m_253136_());
        }

        // Places the arrows just below the seventh row: 52 + 7*22 + 6 = 212.
        int bottom = top + PER_PAGE * ROW_HEIGHT + 6;
        if (entries.size() > PER_PAGE) {
            this.m_142416_(Button.m_253074_(Component.m_237113_("<"), b -> {
                if (page > 0) {
                    page--;
                    this.m_232761_();
                }
            }).m_252987_(this.f_96543_ / 2 - 70, bottom, 20, 20).m_253136_());
            this.m_142416_(Button.m_253074_(Component.m_237113_(">"), b -> {
                if ((page + 1) * PER_PAGE < entries.size()) {
                    page++;
                    this.m_232761_();
                }
            }).m_252987_(this.f_96543_ / 2 + 50, bottom, 20, 20).m_253136_());
        }

        // The bulk buttons send entity id -1 with mode 2 (labelled enrol all) or mode 1 (labelled
        // free all), and sit 32 pixels above the bottom edge.
        this.m_142416_(Button.m_253074_(Component.m_237113_("§aTout enroler"),
                b -> ModNetwork.toServer(new SquadTogglePacket(-1, 2)))
                .m_252987_(this.f_96543_ / 2 - 152, this.f_96544_ - 32, 96, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237113_("§7Tout liberer"),
                b -> ModNetwork.toServer(new SquadTogglePacket(-1, 1)))
                .m_252987_(this.f_96543_ / 2 - 50, this.f_96544_ - 32, 96, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237113_("Fermer"), b -> this.m_7379_())
                .m_252987_(this.f_96543_ / 2 + 52, this.f_96544_ - 32, 96, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 16, 0xFFFFFF);

        // With no entries the summary and rows are skipped, but super.m_88315_ is still called
        // before returning, as at the end of the normal path.
        if (entries.isEmpty()) {
            graphics.m_280137_(this.f_96547_, "Aucun ami de rang Ami a proximite.",
                    this.f_96543_ / 2, this.f_96544_ / 2 - 10, 0xA0A0A0);
            super.m_88315_(graphics, mouseX, mouseY, partialTick);
            return;
        }

        graphics.m_280137_(this.f_96547_, "§7" + memberCount() + " enroles §8- ils te suivent, se teleportent et frappent ta cible",
                this.f_96543_ / 2, 30, 0x909090);

        int left = listLeft();
        int top = listTop();
        for (int i = 0; i < PER_PAGE; i++) {
            int index = page * PER_PAGE + i;
            if (index >= entries.size()) {
                break;
            }
            SquadScreenPacket.Entry entry = entries.get(index);
            int y = top + i * ROW_HEIGHT;
            // Enrolled entries get a different fill colour behind their row.
            graphics.m_280509_(left - 4, y - 5, left + ROW_WIDTH, y + 15,
                    entry.member() ? 0x4022AA44 : 0x40000000);
            graphics.m_280056_(this.f_96547_, entry.name(), left, y, 0xFFFFFF, false);
            // Points are shown out of 100 and the distance in metres, both as given in the entry.
            graphics.m_280056_(this.f_96547_, Friendship.Rang.of(entry.points()).label() + "  "
                    + entry.points() + "/100  -  " + entry.distance() + "m", left, y + 9, 0x9BD1FF, false);
        }
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
