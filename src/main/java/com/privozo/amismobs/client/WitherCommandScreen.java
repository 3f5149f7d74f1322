/*
 * Lets the player set the standing order for one wither and shows the current order and the nearby
 * troop count. State comes from a WitherScreenPacket and is replaced by refresh while the screen
 * is open. m_7856_ lays out one button per order index from 0 to WitherOrders.ORDERS - 1 and marks
 * the active one. Each click sends a WitherOrderPacket with the wither id and that index; the
 * marker moves only when refresh brings a new order.
 */
package com.privozo.amismobs.client;

import com.privozo.amismobs.network.ModNetwork;
import com.privozo.amismobs.network.WitherOrderPacket;
import com.privozo.amismobs.network.WitherScreenPacket;
import com.privozo.amismobs.wither.WitherOrders;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Menu de commandement d'un wither : un bouton par consigne, la consigne
 * active étant marquée. L'affichage se rafraîchit quand un nouvel état
 * arrive alors que le menu est ouvert.
 */
public class WitherCommandScreen extends Screen {

    private static final int BUTTON_WIDTH = 220;
    private static final int BUTTON_HEIGHT = 20;
    private static final int SPACING = 30;

    private final int witherId;
    /**
     * Index of the active order, compared with each button's index to choose the marker.
     */
    private int order;
    private int troops;

    public WitherCommandScreen(WitherScreenPacket packet) {
        super(Component.m_237113_("Commandement du wither"));
        this.witherId = packet.getWitherId();
        this.order = packet.getOrder();
        this.troops = packet.getTroops();
    }

    /** Met à jour l'état quand le menu est déjà ouvert. */
    public void refresh(int order, int troops) {
        this.order = order;
        this.troops = troops;
        this.m_232761_();
    }

    @Override
    protected void m_7856_() {
        int left = this.f_96543_ / 2 - BUTTON_WIDTH / 2;
        int top = 62;
        for (int i = 0; i < WitherOrders.ORDERS; i++) {
            // Copy of i for the lambda, which needs an effectively final value.
            int target = i;
            boolean active = target == order;
            Button button = Button.m_253074_(
                    Component.m_237113_((active ? "§a▶ " : "§f") + WitherOrders.label(target)),
                    b -> ModNetwork.toServer(new WitherOrderPacket(witherId, target)))
                    .m_252987_(left, top + i * SPACING, BUTTON_WIDTH, BUTTON_HEIGHT)
                    .m_253136_();
            this.m_142416_(button);
        }
        // Placed 10 pixels below the last order button; if ORDERS were 4, that gives 62 + 4*30 +
        // 10 = 192.
        this.m_142416_(Button.m_253074_(Component.m_237113_("Fermer"), b -> this.m_7379_())
                .m_252987_(this.f_96543_ / 2 - 50, top + WitherOrders.ORDERS * SPACING + 10, 100, 20)
                .m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 20, 0xFFFFFF);
        graphics.m_280137_(this.f_96547_, "§8" + troops + " wither-squelette(s) a portee de voix",
                this.f_96543_ / 2, 34, 0x909090);
        // Describes the active order using the same index that marks its button.
        graphics.m_280137_(this.f_96547_, "§7" + WitherOrders.describe(order),
                this.f_96543_ / 2, 46, 0xB0B0B0);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
