/*
 * If f_91080_ already holds a WitherCommandScreen, only its order and troop count are refreshed;
 * otherwise a new screen built from the packet goes to m_91152_.
 */
package com.privozo.amismobs.client;

import com.privozo.amismobs.network.WitherScreenPacket;

import net.minecraft.client.Minecraft;

/** Ouvre/rafraîchit le menu de commandement côté client. */
public final class WitherScreenOpener {

    private WitherScreenOpener() {
    }

    public static void open(WitherScreenPacket packet) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91080_ instanceof WitherCommandScreen screen) {
            screen.refresh(packet.getOrder(), packet.getTroops());
        } else {
            mc.m_91152_(new WitherCommandScreen(packet));
        }
    }
}
