/*
 * Shows a BuildScreen for the packet. An already open one is refreshed in place, keeping its page,
 * selection and remembered coordinates; otherwise a new one is opened.
 */
package com.privozo.amismobs.client;

import com.privozo.amismobs.network.BuildScreenPacket;

import net.minecraft.client.Minecraft;

/** Réservé au client. */
public final class BuildScreenOpener {

    private BuildScreenOpener() {}

    public static void open(BuildScreenPacket packet) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91080_ instanceof BuildScreen screen) {
            screen.refresh(packet);
        } else {
            mc.m_91152_(new BuildScreen(packet));
        }
    }
}
