/*
 * Sends a request about one entity, as an entity id plus one payload string, which the server
 * hands to RequestUtil.fulfill together with the sending player.
 */
package com.privozo.amismobs.network;

import com.privozo.amismobs.util.RequestUtil;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class RequestPacket {

    private final int entityId;
    private final String payload;

    public RequestPacket(int entityId, String payload) {
        this.entityId = entityId;
        this.payload = payload;
    }

    /**
     * Reads the id and then the string, matching encode's order and its 128 argument.
     */
    public RequestPacket(FriendlyByteBuf buf) {
        this.entityId = buf.m_130242_();
        this.payload = buf.m_130136_(128);
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(this.entityId);
        buf.m_130072_(this.payload, 128);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // A packet with no sending player has nobody to fulfil the request for, so it is
            // dropped.
            if (player == null) return;
            RequestUtil.fulfill(player, this.entityId, this.payload);
        });
        ctx.get().setPacketHandled(true);
        return true;
    }
}
