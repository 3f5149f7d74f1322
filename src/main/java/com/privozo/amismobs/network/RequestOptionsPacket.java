/*
 * Delivers one entity's request options to the client: an entity id, a name, the books and
 * treasure flags, a cost and a list of item strings. The buffer constructor reads the fields in
 * exactly the order encode writes them, so the two must change together. On receipt, handle queues
 * work that, only on the client side, passes the whole packet to RequestScreenOpener, which reads
 * it back through the getters.
 */
package com.privozo.amismobs.network;

import com.privozo.amismobs.client.RequestScreenOpener;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class RequestOptionsPacket {

    private final int entityId;
    private final String mobName;
    private final boolean books;
    private final boolean treasure;
    private final int cost;
    private final List<String> items;

    public RequestOptionsPacket(int entityId, String mobName, boolean books, boolean treasure,
                                int cost, List<String> items) {
        this.entityId = entityId;
        this.mobName = mobName;
        this.books = books;
        this.treasure = treasure;
        this.cost = cost;
        this.items = items;
    }

    /**
     * Decodes in encode's order: id, name, books, treasure, cost, then a count followed by that
     * many strings.
     */
    public RequestOptionsPacket(FriendlyByteBuf buf) {
        this.entityId = buf.m_130242_();
        this.mobName = buf.m_130136_(128);
        this.books = buf.readBoolean();
        this.treasure = buf.readBoolean();
        this.cost = buf.m_130242_();
        int size = buf.m_130242_();
        List<String> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // Each item string is read with the same 128 argument encode uses when writing it.
            list.add(buf.m_130136_(128));
        }
        this.items = list;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(this.entityId);
        buf.m_130072_(this.mobName, 128);
        buf.writeBoolean(this.books);
        buf.writeBoolean(this.treasure);
        buf.m_130130_(this.cost);
        buf.m_130130_(this.items.size());
        for (String id : this.items) {
            buf.m_130072_(id, 128);
        }
    }

    public int getEntityId() { return entityId; }
    public String getMobName() { return mobName; }
    public boolean isBooks() { return books; }
    public boolean isTreasure() { return treasure; }
    public int getCost() { return cost; }
    public List<String> getItems() { return items; }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        // The work is queued rather than run here so the screen opens on the main game thread, and
        // the nested supplier keeps the client-only opener from being loaded on a dedicated
        // server.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> RequestScreenOpener.open(this)));
        ctx.get().setPacketHandled(true);
        return true;
    }
}
