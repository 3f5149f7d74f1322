/*
 * Client screen listing friend entries from a CarnetPacket, seven per page. Each row has buttons
 * to toggle following, cycle the combat mode and open a target picker. These buttons only send
 * packets; their labels change only once a new list reaches refresh, which clamps the page and
 * rebuilds the widgets. The bottom buttons send the same packet types with entity id -1 as orders
 * to all friends. render draws each name, rank, score and distance beside the buttons, using the
 * same row geometry.
 */
package com.privozo.amismobs.client;

import com.privozo.amismobs.friendship.Friendship;
import com.privozo.amismobs.network.CarnetPacket;
import com.privozo.amismobs.network.ModNetwork;
import com.privozo.amismobs.network.SetCombatModePacket;
import com.privozo.amismobs.network.ToggleFollowPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

/**
 * Carnet d'amis : tous les amis à portée, avec suivi, mode de combat et choix
 * des cibles.
 */
public class CarnetScreen extends Screen {

    /**
     * Rows per page; refresh, the pager and render all divide by it.
     */
    private static final int PER_PAGE = 7;
    private static final int ROW_HEIGHT = 22;
    private static final int ROW_WIDTH = 400;

    private final List<CarnetPacket.Entry> entries = new ArrayList<>();
    private int page = 0;

    public CarnetScreen(List<CarnetPacket.Entry> entries) {
        super(Component.m_237113_("Carnet d'amis"));
        this.entries.addAll(entries);
    }

    /**
     * Keeps page inside the new list: with page 2, a new list of 7 entries gives maxPage (7-1)/7 =
     * 0, so page drops to 0. An empty list gives (-1)/7 = 0 by truncation.
     */
    public void refresh(List<CarnetPacket.Entry> entries) {
        this.entries.clear();
        this.entries.addAll(entries);
        int maxPage = Math.max(0, (this.entries.size() - 1) / PER_PAGE);
        if (page > maxPage) page = maxPage;
        this.m_232761_();
    }

    private int listTop() {
        return 48;
    }

    /**
     * Centres the 400 px row but keeps it at least 8 px from the left edge: at width 300, 150 -
     * 200 = -50 becomes 8.
     */
    private int listLeft() {
        return Math.max(8, this.f_96543_ / 2 - ROW_WIDTH / 2);
    }

    /**
     * Colour prefix for a combat mode: 1 green, 2 yellow, 3 red; 0, 4 and any other value gray.
     */
    private static String combatColor(int mode) {
        return switch (mode) {
            case 1 -> "§a";
            case 2 -> "§e";
            case 3 -> "§c";
            default -> "§7";
        };
    }

    @Override
    protected void m_7856_() {
        int left = listLeft();
        int top = listTop();

        for (int i = 0; i < PER_PAGE; i++) {
            int index = page * PER_PAGE + i;
            if (index >= entries.size()) break;
            CarnetPacket.Entry e = entries.get(index);
            // Buttons sit 4 px above the text row that render draws at top + i * ROW_HEIGHT,
            // inside its background box that starts at y - 5.
            int y = top + i * ROW_HEIGHT - 4;
            // Below the AMI rank, the three row buttons are still added, but with f_93623_ set to
            // false.
            boolean unlocked = Friendship.Rang.of(e.points()).atLeast(Friendship.Rang.AMI);

            // Suivre
            Button follow = Button.m_253074_(
                            Component.m_237113_(e.following() ? "§aTe suit" : "§7Reste ici"),
                            b -> ModNetwork.toServer(new ToggleFollowPacket(e.entityId(), 0)))
                    .m_252987_(left + 170, y, 70, 20).m_253136_();
            follow.f_93623_ = unlocked;
            this.m_142416_(follow);

            // Mode de combat — un bouton qui cycle parmi 5 modes.
            int nextMode = (e.combatMode() + 1) % 5;
            Button combat = Button.m_253074_(
                            Component.m_237113_(combatColor(e.combatMode()) + Friendship.combatLabel(e.combatMode())),
                            b -> ModNetwork.toServer(new SetCombatModePacket(e.entityId(), nextMode)))
                    .m_252987_(left + 244, y, 76, 20).m_253136_();
            combat.f_93623_ = unlocked;
            this.m_142416_(combat);

            // Cibles autorisées.
            Button picker = Button.m_253074_(Component.m_237113_("Cibles"),
                            b -> this.f_96541_.m_91152_(new TargetPickerScreen(e)))
                    .m_252987_(left + 324, y, 62, 20).m_253136_();
            picker.f_93623_ = unlocked;
            this.m_142416_(picker);
        }

        // The pager row sits under the last slot: 48 + 7 * 22 + 6 = 208.
        int bottom = listTop() + PER_PAGE * ROW_HEIGHT + 6;

        if (entries.size() > PER_PAGE) {
            this.m_142416_(Button.m_253074_(Component.m_237113_("<"), b -> {
                        if (page > 0) { page--; this.m_232761_(); }
                    })
                    .m_252987_(this.f_96543_ / 2 - 70, bottom, 20, 20).m_253136_());
            this.m_142416_(Button.m_253074_(Component.m_237113_(">"), b -> {
                        // Advances only if the next page has an entry: with 14 entries, page 1
                        // tests 14 < 14 and stays.
                        if ((page + 1) * PER_PAGE < entries.size()) { page++; this.m_232761_(); }
                    })
                    .m_252987_(this.f_96543_ / 2 + 50, bottom, 20, 20).m_253136_());
        }

        // Ordres d'un coup pour tous les amis (id -1).
        this.m_142416_(Button.m_253074_(Component.m_237113_("Tous restent"),
                        b -> ModNetwork.toServer(new ToggleFollowPacket(-1, 1)))
                .m_252987_(this.f_96543_ / 2 - 175, this.f_96544_ - 56, 84, 20).m_253136_());
        // The four bulk buttons are 84 px wide with 4 px gaps, spanning from 175 px left of centre
        // to 173 px right of it.
        this.m_142416_(Button.m_253074_(Component.m_237113_("Tous suivent"),
                        b -> ModNetwork.toServer(new ToggleFollowPacket(-1, 2)))
                .m_252987_(this.f_96543_ / 2 - 87, this.f_96544_ - 56, 84, 20).m_253136_());
        // Bulk combat orders send modes 0 and 1, the same numbers combatLabel and combatColor
        // receive for single friends.
        this.m_142416_(Button.m_253074_(Component.m_237113_("§7Tous passifs"),
                        b -> ModNetwork.toServer(new SetCombatModePacket(-1, 0)))
                .m_252987_(this.f_96543_ / 2 + 1, this.f_96544_ - 56, 84, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237113_("§aTous hostiles"),
                        b -> ModNetwork.toServer(new SetCombatModePacket(-1, 1)))
                .m_252987_(this.f_96543_ / 2 + 89, this.f_96544_ - 56, 84, 20).m_253136_());

        this.m_142416_(Button.m_253074_(CommonComponents.f_130655_, b -> this.m_7379_())
                .m_252987_(this.f_96543_ / 2 - 50, this.f_96544_ - 30, 100, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 16, 0xFFFFFF);

        // With no entries, only this message and the widgets are drawn. super is still called
        // before returning, so the bulk and close buttons appear.
        if (entries.isEmpty()) {
            graphics.m_280137_(this.f_96547_, "Aucun ami a moins de 48 blocs.",
                    this.f_96543_ / 2, this.f_96544_ / 2 - 10, 0xA0A0A0);
            super.m_88315_(graphics, mouseX, mouseY, partialTick);
            return;
        }

        // Rounds up: 15 entries give 14/7 + 1 = 3 pages. The early return above keeps an empty
        // list out of this.
        int totalPages = (entries.size() - 1) / PER_PAGE + 1;
        graphics.m_280137_(this.f_96547_,
                entries.size() + " amis  -  page " + (page + 1) + "/" + totalPages + "  -  suivi / cible",
                this.f_96543_ / 2, 30, 0x909090);

        int left = listLeft();
        int top = listTop();

        for (int i = 0; i < PER_PAGE; i++) {
            int index = page * PER_PAGE + i;
            if (index >= entries.size()) break;
            CarnetPacket.Entry e = entries.get(index);
            int y = top + i * ROW_HEIGHT;

            Friendship.Rang rang = Friendship.Rang.of(e.points());
            graphics.m_280509_(left - 4, y - 5, left + ROW_WIDTH, y + 15, 0x40000000);
            graphics.m_280056_(this.f_96547_, e.name(), left, y, 0xFFFFFF, false);
            graphics.m_280056_(this.f_96547_,
                    rang.label() + "  " + e.points() + "/100  -  " + e.distance() + "m",
                    left, y + 9, 0x9BD1FF, false);
        }

        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
