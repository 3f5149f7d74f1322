/*
 * Carries a client's build request to the server: a villager's entity id, a plan type, a site
 * position and an action. On receipt the villager is looked up in the sender's level. An action of
 * 0 asks BuildManager for a preview and reopens the build screen through BuildUtil; any other
 * value, such as 1 or -1, starts construction.
 */
package com.privozo.amismobs.network;

import com.privozo.amismobs.build.BuildManager;
import com.privozo.amismobs.util.BuildUtil;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraftforge.network.NetworkEvent;

/** Demande d'aperçu ou d'ordre de chantier : type de plan, position visée, action. */
public class BuildRequestPacket {

    private final int villagerId;
    private final int type;
    private final int x;
    private final int y;
    private final int z;
    private final int action; // 0 = aperçu, sinon bâtir

    public BuildRequestPacket(int villagerId, int type, int x, int y, int z, int action) {
        this.villagerId = villagerId;
        this.type = type;
        this.x = x;
        this.y = y;
        this.z = z;
        this.action = action;
    }

    /**
     * Reads the six values in exactly the order encode writes them. Changing one side alone shifts
     * every later field.
     */
    public BuildRequestPacket(FriendlyByteBuf buf) {
        this.villagerId = buf.m_130242_();
        this.type = buf.m_130242_();
        this.x = buf.readInt();
        this.y = buf.readInt();
        this.z = buf.readInt();
        this.action = buf.m_130242_();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(villagerId);
        buf.m_130130_(type);
        buf.writeInt(x);
        buf.writeInt(y);
        buf.writeInt(z);
        buf.m_130130_(action);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        // Queued so the entity lookup and the BuildManager calls run on the server's main thread
        // instead of the network thread.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            if (!(player.m_9236_() instanceof ServerLevel serverLevel)) return;
            // The request is dropped silently when the sender is gone, or when the id does not
            // resolve to a villager in the sender's current level.
            Entity entity = serverLevel.m_6815_(villagerId);
            if (!(entity instanceof Villager villager)) return;

            BlockPos site = new BlockPos(x, y, z);
            if (action == 0) {
                BuildManager.preview(serverLevel, player, type, site);
                BuildUtil.open(player, villager, site);
            } else {
                BuildManager.start(serverLevel, player, villager, type, site);
            }
        });
        // Marked as handled at once, even though the queued work has not run yet.
        ctx.get().setPacketHandled(true);
        return true;
    }
}
