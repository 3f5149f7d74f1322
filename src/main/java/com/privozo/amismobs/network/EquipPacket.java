/*
 * A client-to-server request naming a friend entity, a slot in the sender's inventory and a slot
 * ordinal. On the server it only checks that a sender exists; every other check and the item
 * transfer are left to EquipUtil.handle.
 */
package com.privozo.amismobs.network;

import com.privozo.amismobs.util.EquipUtil;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Demande (client → serveur) de confier un objet de l'inventaire à un ami. */
public class EquipPacket {

    private final int entityId;
    private final int inventorySlot;
    private final int slotOrdinal;

    public EquipPacket(int entityId, int inventorySlot, int slotOrdinal) {
        this.entityId = entityId;
        this.inventorySlot = inventorySlot;
        this.slotOrdinal = slotOrdinal;
    }

    /**
     * The three values are read in the same order encode writes them.
     */
    public EquipPacket(FriendlyByteBuf buf) {
        this.entityId = buf.m_130242_();
        this.inventorySlot = buf.m_130242_();
        this.slotOrdinal = buf.m_130242_();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(entityId);
        buf.m_130130_(inventorySlot);
        buf.m_130130_(slotOrdinal);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        // Queued so EquipUtil runs on the server's main thread with the sender resolved there.
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            if (sender == null) return;
            EquipUtil.handle(sender, entityId, inventorySlot, slotOrdinal);
        });
        ctx.get().setPacketHandled(true);
        return true;
    }
}
