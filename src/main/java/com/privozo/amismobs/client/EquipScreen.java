/*
 * Client screen for asking the server to equip a mob from the player's inventory or to empty one
 * of its slots. It holds the mob id and name, one worn-item name per equipment slot, and a paged
 * list of offered inventory items; apply replaces all of these together. Each remove button and
 * each offer button sends an EquipPacket, and the screen changes only when a new EquipScreenPacket
 * reaches refresh. The left column lists EquipUtil.SLOTS in order, and the right column shows the
 * offer six per page.
 */
package com.privozo.amismobs.client;

import com.privozo.amismobs.network.EquipPacket;
import com.privozo.amismobs.network.EquipScreenPacket;
import com.privozo.amismobs.network.ModNetwork;
import com.privozo.amismobs.util.EquipUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;

/** Équiper un mob depuis le sac du joueur. */
public class EquipScreen extends Screen {

    private static final int ROW_HEIGHT = 22;
    private static final int PER_PAGE = 6;

    private int entityId;
    private String mobName;
    /**
     * Display names by slot, parallel to EquipUtil.SLOTS; an empty string marks an empty slot.
     * init and render read one entry per slot, so the packet must supply at least that many.
     */
    private final List<String> worn = new ArrayList<>();
    private final List<EquipScreenPacket.Entry> offer = new ArrayList<>();
    private int page = 0;

    public EquipScreen(EquipScreenPacket packet) {
        super(Component.m_237113_("Equipement"));
        apply(packet);
    }

    /**
     * Shared by the constructor and refresh, so both replace every field from the packet the same
     * way.
     */
    private void apply(EquipScreenPacket packet) {
        this.entityId = packet.getEntityId();
        this.mobName = packet.getMobName();
        this.worn.clear();
        this.worn.addAll(packet.getWorn());
        this.offer.clear();
        this.offer.addAll(packet.getOffer());
    }

    public void refresh(EquipScreenPacket packet) {
        apply(packet);
        // Clamps only the offer page: with 7 items, page 1 has maxPage (7-1)/6 = 1 and stays; with
        // 6 items it drops to 0.
        int maxPage = Math.max(0, (offer.size() - 1) / PER_PAGE);
        if (page > maxPage) page = maxPage;
        this.m_232761_();
    }

    private int left() {
        // Centres a 380 px block but never starts it closer than 8 px to the left edge. The right
        // column ends at left + 370.
        return Math.max(8, this.f_96543_ / 2 - 190);
    }

    @Override
    protected void m_7856_() {
        int left = left();
        int top = 46;

        for (int i = 0; i < EquipUtil.SLOTS.length; i++) {
            final EquipmentSlot slot = EquipUtil.SLOTS[i];
            int y = top + i * ROW_HEIGHT;
            boolean filled = !worn.get(i).isEmpty();
            // Remove sends inventory slot -1 with the slot's ordinal. An empty slot's button reads
            // "vide" and gets f_93623_ false.
            Button remove = Button.m_253074_(
                            Component.m_237113_(filled ? "§cRetirer" : "§8vide"),
                            b -> ModNetwork.toServer(new EquipPacket(entityId, -1, slot.ordinal())))
                    .m_252987_(left + 130, y - 4, 56, 20).m_253136_();
            remove.f_93623_ = filled;
            this.m_142416_(remove);
        }

        int rightX = left + 200;
        for (int i = 0; i < PER_PAGE; i++) {
            int index = page * PER_PAGE + i;
            if (index >= offer.size()) break;
            final EquipScreenPacket.Entry entry = offer.get(index);
            int y = top + i * ROW_HEIGHT - 4;
            String label = entry.name();
            // Names over 20 characters become 19 plus a dot.
            if (label.length() > 20) {
                label = label.substring(0, 19) + ".";
            }
            // Each offer entry carries its own inventory slot and target equipment slot ordinal,
            // which are sent unchanged.
            this.m_142416_(Button.m_253074_(
                            Component.m_237113_(label),
                            b -> ModNetwork.toServer(new EquipPacket(entityId, entry.inventorySlot(), entry.slotOrdinal())))
                    .m_252987_(rightX, y, 170, 20).m_253136_());
        }

        // The pager row sits at 46 + 6 * 22 + 8 = 186.
        int bottom = top + PER_PAGE * ROW_HEIGHT + 8;
        if (offer.size() > PER_PAGE) {
            this.m_142416_(Button.m_253074_(Component.m_237113_("<"), b -> {
                        if (page > 0) { page--; this.m_232761_(); }
                    }).m_252987_(rightX, bottom, 20, 20).m_253136_());
            this.m_142416_(Button.m_253074_(Component.m_237113_(">"), b -> {
                        if ((page + 1) * PER_PAGE < offer.size()) { page++; this.m_232761_(); }
                    }).m_252987_(rightX + 150, bottom, 20, 20).m_253136_());
        }

        this.m_142416_(Button.m_253074_(Component.m_237113_("Fermer"), b -> this.m_7379_())
                .m_252987_(this.f_96543_ / 2 - 50, this.f_96544_ - 30, 100, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        graphics.m_280137_(this.f_96547_, this.f_96539_.getString() + " - " + mobName, this.f_96543_ / 2, 16, 0xFFFFFF);

        int left = left();
        int top = 46;
        graphics.m_280056_(this.f_96547_, "§7Ce qu'il porte", left, top - 14, 0x909090, false);
        graphics.m_280056_(this.f_96547_, "§7Ton materiel", left + 200, top - 14, 0x909090, false);

        for (int i = 0; i < EquipUtil.SLOTS.length; i++) {
            int y = top + i * ROW_HEIGHT;
            String content = worn.get(i);
            graphics.m_280509_(left - 4, y - 5, left + 126, y + 15, 0x40000000);
            graphics.m_280056_(this.f_96547_, EquipUtil.slotLabel(EquipUtil.SLOTS[i]), left, y, 0xC0C0C0, false);
            graphics.m_280056_(this.f_96547_, content.isEmpty() ? "§8-" : "§f" + content, left, y + 9, 0xFFFFFF, false);
        }

        if (offer.isEmpty()) {
            graphics.m_280056_(this.f_96547_, "§8Rien a lui donner dans ton sac.", left + 200, top + 4, 0x808080, false);
        }

        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
