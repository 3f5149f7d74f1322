/*
 * Refreshes a SquadScreen already held in f_91080_, keeping its page; otherwise it passes a new
 * SquadScreen built from the entries to m_91152_.
 */
package com.privozo.amismobs.client;

import com.privozo.amismobs.network.SquadScreenPacket;

import java.util.List;

import net.minecraft.client.Minecraft;

/** Ouvre (ou rafraîchit) le menu de l'escouade côté client. */
public final class SquadScreenOpener {

    private SquadScreenOpener() {
    }

    public static void open(List<SquadScreenPacket.Entry> entries) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91080_ instanceof SquadScreen screen) {
            screen.refresh(entries);
        } else {
            mc.m_91152_(new SquadScreen(entries));
        }
    }
}
