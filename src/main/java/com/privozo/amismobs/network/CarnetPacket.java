/*
 * Transfers the player's friend overview from server to client as a list of entries. Each entry
 * holds an entity id, a name, friendship points, whether the friend is following, a distance, a
 * combat mode and a list of target names. The decoder rebuilds each entry field by field in the
 * order encode writes it. The handler passes the entries to CarnetScreenOpener on the client only.
 */
package com.privozo.amismobs.network;

import com.privozo.amismobs.client.CarnetScreenOpener;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Payload du carnet : panorama des amis du joueur. */
public class CarnetPacket {

    /** Une ligne du panorama, prête à afficher côté client. */
    public record Entry(int entityId, String name, int points, boolean following, int distance,
                        int combatMode, List<String> targets) {
    }

    private final List<Entry> entries;

    public CarnetPacket(List<Entry> entries) {
        this.entries = entries;
    }

    public CarnetPacket(FriendlyByteBuf buf) {
        int size = buf.m_130242_();
        List<Entry> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            int id = buf.m_130242_();
            String name = buf.m_130136_(128);
            int points = buf.m_130242_();
            boolean following = buf.readBoolean();
            int dist = buf.m_130242_();
            int mode = buf.m_130242_();
            // Each entry carries its own target count just before its names, so entries can list
            // different numbers of targets, including none.
            int n = buf.m_130242_();
            List<String> targets = new ArrayList<>(n);
            for (int t = 0; t < n; t++) targets.add(buf.m_130136_(128));
            list.add(new Entry(id, name, points, following, dist, mode, targets));
        }
        this.entries = list;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(entries.size());
        for (Entry entry : entries) {
            buf.m_130130_(entry.entityId());
            // Name and target strings use the 128 limit, matching the decoder.
            buf.m_130072_(entry.name(), 128);
            buf.m_130130_(entry.points());
            buf.writeBoolean(entry.following());
            buf.m_130130_(entry.distance());
            buf.m_130130_(entry.combatMode());
            buf.m_130130_(entry.targets().size());
            for (String target : entry.targets()) buf.m_130072_(target, 128);
        }
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        // Queued, and run only on the client dist, so the client screen code is never touched on a
        // dedicated server.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> CarnetScreenOpener.open(entries)));
        ctx.get().setPacketHandled(true);
        return true;
    }
}
