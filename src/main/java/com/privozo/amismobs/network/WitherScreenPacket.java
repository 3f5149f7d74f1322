/*
 * Carries a wither's id, its current order and a troop count to the client, where the whole packet
 * is handed to WitherScreenOpener on the main thread. The three ints are read in the same order
 * encode writes them. WitherOrderPacket builds this packet as its reply.
 */
package com.privozo.amismobs.network;

import com.privozo.amismobs.client.WitherScreenOpener;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class WitherScreenPacket {

    private final int witherId;
    private final int order;
    private final int troops;

    public WitherScreenPacket(int witherId, int order, int troops) {
        this.witherId = witherId;
        this.order = order;
        this.troops = troops;
    }

    public WitherScreenPacket(FriendlyByteBuf buf) {
        this.witherId = buf.m_130242_();
        this.order = buf.m_130242_();
        this.troops = buf.m_130242_();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(this.witherId);
        buf.m_130130_(this.order);
        buf.m_130130_(this.troops);
    }

    public int getWitherId() { return witherId; }
    public int getOrder() { return order; }
    public int getTroops() { return troops; }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        // The nested supplier means the client-only opener is loaded and run only on the client
        // side.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> WitherScreenOpener.open(this)));
        ctx.get().setPacketHandled(true);
        return true;
    }
}
