/*
 * Shows an EquipScreen for the packet. An open one is refreshed in place, keeping its offer page
 * while that page is still valid; otherwise a new one is opened.
 */
package com.privozo.amismobs.client;

import com.privozo.amismobs.network.EquipScreenPacket;

import net.minecraft.client.Minecraft;

/** Réservé au client. */
public final class EquipScreenOpener {

    private EquipScreenOpener() {}

    public static void open(EquipScreenPacket packet) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91080_ instanceof EquipScreen screen) {
            screen.refresh(packet);
        } else {
            mc.m_91152_(new EquipScreen(packet));
        }
    }
}
