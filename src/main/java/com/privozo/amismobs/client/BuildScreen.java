/*
 * Client screen where the player picks a build plan for a villager and a centre point, then asks
 * the server for a preview or the build. It starts from a BuildScreenPacket and keeps the plan
 * list, the chosen index, the list page and the last coordinate strings in fields. It needs these
 * fields because every widget is recreated whenever m_232761_ runs, including the three coordinate
 * boxes. Plan and page clicks call remember first, so valid typed coordinates survive that
 * rebuild. Both action buttons send a BuildRequestPacket with the villager id, the selected plan
 * index, the three coordinates and a mode number.
 */
package com.privozo.amismobs.client;

import com.privozo.amismobs.network.BuildRequestPacket;
import com.privozo.amismobs.network.BuildScreenPacket;
import com.privozo.amismobs.network.ModNetwork;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Choix d'un chantier et de son centre ; le client n'envoie que le plan choisi
 * et les coordonnées du centre.
 */
public class BuildScreen extends Screen {

    private int villagerId;
    private final List<BuildScreenPacket.Plan> plans = new ArrayList<>();
    /**
     * Index into plans, not a position on the page. It is sent to the server as is, and refresh
     * does not reset it, so it can point past a shorter list.
     */
    private int selected = 0;
    private int page = 0;

    private static final int PLANS_PER_PAGE = 6;

    /**
     * Coordinate text used to prefill the boxes and as readCoord's fallback. After construction it
     * changes only through keepIfNumber.
     */
    private String startX;
    private String startY;
    private String startZ;

    private EditBox fieldX;
    private EditBox fieldY;
    private EditBox fieldZ;

    public BuildScreen(BuildScreenPacket packet) {
        super(Component.m_237113_("Chantier"));
        this.villagerId = packet.getVillagerId();
        this.plans.addAll(packet.getPlans());
        this.startX = String.valueOf(packet.getX());
        this.startY = String.valueOf(packet.getY());
        this.startZ = String.valueOf(packet.getZ());
    }

    /**
     * Swaps in the new villager id and plan list but keeps the page, the selection and the
     * remembered coordinates, then rebuilds the widgets from them.
     */
    public void refresh(BuildScreenPacket packet) {
        this.villagerId = packet.getVillagerId();
        this.plans.clear();
        this.plans.addAll(packet.getPlans());
        this.m_232761_();
    }

    /**
     * Reads a box when a button is clicked: " 12 " gives 12, while empty or non-numeric text such
     * as "12a" falls back to the remembered string.
     */
    private int readCoord(EditBox box, String fallback) {
        try {
            return Integer.parseInt(box.m_94155_().trim());
        } catch (NumberFormatException ignored) {
            return Integer.parseInt(fallback);
        }
    }

    @Override
    protected void m_7856_() {
        // The plan column starts 170 px left of centre. render repeats the same listX, listY and
        // fieldsX arithmetic, so both places must change together.
        int listX = this.f_96543_ / 2 - 170;
        int listY = 48;

        for (int i = 0; i < PLANS_PER_PAGE; i++) {
            // Global index of the row: with 13 plans, page 2 shows only index 12, and the loop
            // stops at 13.
            int index = page * PLANS_PER_PAGE + i;
            if (index >= plans.size()) break;
            BuildScreenPacket.Plan plan = plans.get(index);
            final int choice = index;
            boolean picked = index == selected;

            String label = plan.name();
            // Names over 17 characters are cut to 16 plus a dot, so a 20-character name shows as
            // 17 characters.
            if (label.length() > 17) {
                label = label.substring(0, 16) + ".";
            }
            // The chosen plan gets a green arrow. Clicking a row saves typed coordinates before
            // the rebuild; without that, the new boxes would be refilled with the older values.
            this.m_142416_(Button.m_253074_(
                            Component.m_237113_((picked ? "§a▶ " : "§f") + label),
                            b -> {
                                this.selected = choice;
                                this.remember();
                                this.m_232761_();
                            })
                    .m_252987_(listX, listY + i * 24, 150, 20)
                    .m_253136_());
        }

        // Arrows appear only with more than six plans, on the row just below the last plan slot.
        if (plans.size() > PLANS_PER_PAGE) {
            this.m_142416_(Button.m_253074_(Component.m_237113_("<"), b -> {
                        if (page > 0) {
                            page--;
                            this.remember();
                            this.m_232761_();
                        }
                    })
                    .m_252987_(listX, listY + PLANS_PER_PAGE * 24, 20, 20).m_253136_());
            this.m_142416_(Button.m_253074_(Component.m_237113_(">"), b -> {
                        // Moves forward only if the next page starts inside the list: with 12
                        // plans, page 1 tests 12 < 12 and stays put.
                        if ((page + 1) * PLANS_PER_PAGE < plans.size()) {
                            page++;
                            this.remember();
                            this.m_232761_();
                        }
                    })
                    .m_252987_(listX + 130, listY + PLANS_PER_PAGE * 24, 20, 20).m_253136_());
        }

        // The three boxes sit 64 px apart to the right of the plan column, 14 px under the label
        // that render draws at listY.
        int fieldsX = listX + 170;
        int fieldsY = listY + 14;
        this.fieldX = new EditBox(this.f_96547_, fieldsX, fieldsY, 60, 18, Component.m_237113_("X"));
        this.fieldY = new EditBox(this.f_96547_, fieldsX + 64, fieldsY, 60, 18, Component.m_237113_("Y"));
        this.fieldZ = new EditBox(this.f_96547_, fieldsX + 128, fieldsY, 60, 18, Component.m_237113_("Z"));
        this.fieldX.m_94144_(startX);
        this.fieldY.m_94144_(startY);
        this.fieldZ.m_94144_(startZ);
        this.m_142416_(fieldX);
        this.m_142416_(fieldY);
        this.m_142416_(fieldZ);

        // Aperçu : demande en mode 0, l'écran reste ouvert.
        this.m_142416_(Button.m_253074_(Component.m_237113_("Apercu"), b -> {
                    this.remember();
                    ModNetwork.toServer(new BuildRequestPacket(
                            this.villagerId, this.selected,
                            readCoord(fieldX, startX), readCoord(fieldY, startY), readCoord(fieldZ, startZ),
                            0));
                })
                .m_252987_(fieldsX, fieldsY + 26, 90, 20).m_253136_());

        // Construire : demande en mode 1, puis fermeture.
        this.m_142416_(Button.m_253074_(Component.m_237113_("§aConstruire"), b -> {
                    this.remember();
                    ModNetwork.toServer(new BuildRequestPacket(
                            this.villagerId, this.selected,
                            readCoord(fieldX, startX), readCoord(fieldY, startY), readCoord(fieldZ, startZ),
                            1));
                    this.m_7379_();
                })
                .m_252987_(fieldsX + 98, fieldsY + 26, 90, 20).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("Fermer"), b -> this.m_7379_())
                .m_252987_(this.f_96543_ / 2 - 50, this.f_96544_ - 30, 100, 20).m_253136_());
    }

    /**
     * Copies each box's text into startX/Y/Z only when it parses as an int. The null checks skip
     * boxes that have not been created yet.
     */
    private void remember() {
        if (fieldX != null) startX = keepIfNumber(fieldX.m_94155_(), startX);
        if (fieldY != null) startY = keepIfNumber(fieldY.m_94155_(), startY);
        if (fieldZ != null) startZ = keepIfNumber(fieldZ.m_94155_(), startZ);
    }

    // Ne garde la saisie que si c'est un entier, pour que startX/Y/Z restent un repli valide.
    private static String keepIfNumber(String value, String previous) {
        try {
            Integer.parseInt(value.trim());
            return value.trim();
        } catch (NumberFormatException ignored) {
            return previous;
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 16, 0xFFFFFF);

        int listX = this.f_96543_ / 2 - 170;
        int listY = 48;
        int fieldsX = listX + 170;
        graphics.m_280056_(this.f_96547_, "§7Centre du chantier", fieldsX, listY, 0x909090, false);
        graphics.m_280056_(this.f_96547_, "§8Vise un bloc avant d'ouvrir, ou saisis les coordonnees.",
                fieldsX, listY + 50, 0x808080, false);

        // Guards against a selected index beyond a list that refresh has shortened; in that case
        // nothing about the plan is drawn.
        if (selected < plans.size()) {
            BuildScreenPacket.Plan plan = plans.get(selected);
            graphics.m_280056_(this.f_96547_,
                    plan.affordable() ? "§aTu as tout le necessaire" : "§cIl te manque des materiaux",
                    listX, this.f_96544_ - 96, 0xFFFFFF, false);
            // Materials are wrapped to about 62 characters per line, and only the first four lines
            // are drawn, 10 px apart, starting 82 px above the bottom edge.
            List<String> lines = wrap(plan.materials(), 62);
            for (int i = 0; i < lines.size() && i < 4; i++) {
                graphics.m_280056_(this.f_96547_, "§7" + lines.get(i), listX, this.f_96544_ - 82 + i * 10,
                        0xA0A0A0, false);
            }
        }

        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Splits on ", " and starts a new line when the next part would push the length past maxChars.
     * The check ignores the separator, so a line can run two characters over. With maxChars 10,
     * "aaaa, bbbb, cccc" gives "aaaa, bbbb" and "cccc". An empty string yields no lines.
     */
    private static List<String> wrap(String text, int maxChars) {
        List<String> lines = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        for (String part : text.split(", ")) {
            if (current.length() + part.length() > maxChars) {
                lines.add(current.toString());
                current = new StringBuilder();
            }
            if (current.length() > 0) current.append(", ");
            current.append(part);
        }
        if (current.length() > 0) lines.add(current.toString());
        return lines;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
