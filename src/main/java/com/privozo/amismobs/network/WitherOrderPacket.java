/*
 * Lets a player give an order to one wither and replies with a WitherScreenPacket that carries the
 * stored order and a troop count. The handler checks, in this order, that there is a sender, a
 * server level, an order within range, a wither at that id, reach, and rank AMI or higher. If any
 * check fails, the handler ends with no reply.
 */
package com.privozo.amismobs.network;

import com.privozo.amismobs.friendship.Friendship;
import com.privozo.amismobs.wither.WitherOrders;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraftforge.network.NetworkEvent;

public class WitherOrderPacket {

    private final int witherId;
    private final int order;

    public WitherOrderPacket(int witherId, int order) {
        this.witherId = witherId;
        this.order = order;
    }

    public WitherOrderPacket(FriendlyByteBuf buf) {
        this.witherId = buf.m_130242_();
        this.order = buf.m_130242_();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(this.witherId);
        buf.m_130130_(this.order);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            if (!(player.m_9236_() instanceof ServerLevel level)) return;
            // Valid orders run from 0 to WitherOrders.ORDERS minus one, and the range is checked
            // before the entity lookup.
            if (this.order < 0 || this.order >= WitherOrders.ORDERS) return;
            Entity entity = level.m_6815_(this.witherId);
            if (!(entity instanceof WitherBoss wither)) return;
            // Only results above 4096 are rejected here, so a result exactly equal to 4096 still
            // passes.
            if (wither.m_20280_(player) > 64.0 * 64.0) return;
            if (!Friendship.Rang.of(Friendship.get(wither, player)).atLeast(Friendship.Rang.AMI)) return;

            WitherOrders.setOrder(wither, player, this.order);
            // The reply echoes this.order and a troop count taken after setOrder, so the client
            // shows the state that was just stored.
            ModNetwork.toClient(player, new WitherScreenPacket(wither.m_19879_(), this.order,
                    WitherOrders.countTroops(level, wither, player)));
        });
        ctx.get().setPacketHandled(true);
        return true;
    }
}
