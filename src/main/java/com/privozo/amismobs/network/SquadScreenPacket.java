/*
 * Carries a list of squad entries to the client, where they are handed to SquadScreenOpener on the
 * main thread, on the client side only. Each entry holds an entity id, a name, a point count, a
 * membership flag and a distance.
 */
package com.privozo.amismobs.network;

import com.privozo.amismobs.client.SquadScreenOpener;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class SquadScreenPacket {

    /**
     * On the wire, each entry's fields go in the order entityId, name, points, member, distance,
     * and both encode and decode must keep that order.
     */
    public record Entry(int entityId, String name, int points, boolean member, int distance) {}

    private final List<Entry> entries;

    public SquadScreenPacket(List<Entry> entries) {
        this.entries = entries;
    }

    public SquadScreenPacket(FriendlyByteBuf buf) {
        int size = buf.m_130242_();
        List<Entry> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // Java evaluates constructor arguments left to right, so the reads happen in record
            // component order, which matches encode.
            list.add(new Entry(buf.m_130242_(), buf.m_130136_(128),
                    buf.m_130242_(), buf.readBoolean(), buf.m_130242_()));
        }
        this.entries = list;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(this.entries.size());
        for (Entry entry : this.entries) {
            buf.m_130130_(entry.entityId());
            buf.m_130072_(entry.name(), 128);
            buf.m_130130_(entry.points());
            buf.writeBoolean(entry.member());
            buf.m_130130_(entry.distance());
        }
    }

    public List<Entry> getEntries() { return entries; }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> SquadScreenOpener.open(this.entries)));
        ctx.get().setPacketHandled(true);
        return true;
    }
}
