/*
 * Shows a CarnetScreen for the entries. An open one gets refresh, which keeps and clamps its page;
 * otherwise a new screen is opened with them.
 */
package com.privozo.amismobs.client;

import com.privozo.amismobs.network.CarnetPacket;

import java.util.List;

import net.minecraft.client.Minecraft;

public final class CarnetScreenOpener {

    private CarnetScreenOpener() {}

    public static void open(List<CarnetPacket.Entry> entries) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91080_ instanceof CarnetScreen screen) {
            screen.refresh(entries);
        } else {
            mc.m_91152_(new CarnetScreen(entries));
        }
    }
}
