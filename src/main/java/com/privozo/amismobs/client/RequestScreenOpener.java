/*
 * Builds a RequestScreen from the received packet and passes it to m_91152_ on the instance
 * returned by m_91087_().
 */
package com.privozo.amismobs.client;

import com.privozo.amismobs.network.RequestOptionsPacket;

import net.minecraft.client.Minecraft;

/** Ouvre le menu de demande côté client. */
public final class RequestScreenOpener {

    private RequestScreenOpener() {
    }

    public static void open(RequestOptionsPacket packet) {
        Minecraft.m_91087_().m_91152_(new RequestScreen(packet));
    }
}
