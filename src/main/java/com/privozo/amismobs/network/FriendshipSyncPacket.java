/*
 * Carries one mob's friendship points from server to client as two values, entity id then points.
 * On the client it stores them through ClientFriendshipData.accept.
 */
package com.privozo.amismobs.network;

import com.privozo.amismobs.client.ClientFriendshipData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Synchronise les points d'amitié d'un mob vers les clients. */
public class FriendshipSyncPacket {

    private final int entityId;
    private final int points;

    public FriendshipSyncPacket(int entityId, int points) {
        this.entityId = entityId;
        this.points = points;
    }

    public FriendshipSyncPacket(FriendlyByteBuf buf) {
        this.entityId = buf.m_130242_();
        this.points = buf.m_130242_();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(entityId);
        buf.m_130130_(points);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        // Queued and restricted to the client dist, so ClientFriendshipData is only touched on the
        // client's main thread.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientFriendshipData.accept(entityId, points)));
        ctx.get().setPacketHandled(true);
        return true;
    }
}
