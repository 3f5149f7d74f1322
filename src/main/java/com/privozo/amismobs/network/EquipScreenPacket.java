/*
 * Sends a friend's equipment view to the client: its entity id and name, the names of what it
 * wears, and a list of offers. Each offer pairs a slot in the player's inventory and an item name
 * with a slot ordinal. Decode mirrors encode field for field, and the handler gives the whole
 * packet to EquipScreenOpener on the client.
 */
package com.privozo.amismobs.network;

import com.privozo.amismobs.client.EquipScreenOpener;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** État de l'ami pour l'écran d'équipement : nom, ce qu'il porte, et ce qu'on peut lui confier. */
public class EquipScreenPacket {

    /** Un objet proposé : son emplacement dans l'inventaire du joueur et l'emplacement où le ranger. */
    public record Entry(int inventorySlot, String name, int slotOrdinal) {
    }

    private final int entityId;
    private final String mobName;
    private final List<String> worn;
    private final List<Entry> offer;

    public EquipScreenPacket(int entityId, String mobName, List<String> worn, List<Entry> offer) {
        this.entityId = entityId;
        this.mobName = mobName;
        this.worn = worn;
        this.offer = offer;
    }

    public EquipScreenPacket(FriendlyByteBuf buf) {
        this.entityId = buf.m_130242_();
        this.mobName = buf.m_130136_(128);
        // Each list is prefixed by its own count. The worn list comes first, so reading the offers
        // before it would misread both lists.
        int n = buf.m_130242_();
        this.worn = new ArrayList<>(n);
        for (int i = 0; i < n; i++) worn.add(buf.m_130136_(128));
        int m = buf.m_130242_();
        this.offer = new ArrayList<>(m);
        for (int i = 0; i < m; i++) {
            // Arguments are evaluated left to right, which keeps the reads in encode's order:
            // slot, name, ordinal.
            offer.add(new Entry(buf.m_130242_(), buf.m_130136_(128), buf.m_130242_()));
        }
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(entityId);
        buf.m_130072_(mobName, 128);
        buf.m_130130_(worn.size());
        for (String w : worn) buf.m_130072_(w, 128);
        buf.m_130130_(offer.size());
        for (Entry e : offer) {
            buf.m_130130_(e.inventorySlot());
            buf.m_130072_(e.name(), 128);
            buf.m_130130_(e.slotOrdinal());
        }
    }

    public int getEntityId() {
        return entityId;
    }

    public String getMobName() {
        return mobName;
    }

    public List<String> getWorn() {
        return worn;
    }

    public List<Entry> getOffer() {
        return offer;
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        // Runs the opener only on the client dist, after the packet is queued to the client's main
        // thread.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> EquipScreenOpener.open(this)));
        ctx.get().setPacketHandled(true);
        return true;
    }
}
