/*
 * Lets a player change which of their mobs are companions, either one at a time or all eligible
 * mobs at once, then sends the refreshed squad state back through SquadUtil.send. A single toggle
 * needs the mob within reach and at friendship rank AMI or higher. The bulk modes use whatever
 * SquadManager.eligible returns for this player.
 */
package com.privozo.amismobs.network;

import com.privozo.amismobs.friendship.Friendship;
import com.privozo.amismobs.squad.SquadManager;
import com.privozo.amismobs.util.SquadUtil;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkEvent;

public class SquadTogglePacket {

    private final int entityId;
    private final int mode;

    public SquadTogglePacket(int entityId, int mode) {
        this.entityId = entityId;
        this.mode = mode;
    }

    public SquadTogglePacket(FriendlyByteBuf buf) {
        this.entityId = buf.m_130242_();
        this.mode = buf.m_130242_();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(this.entityId);
        buf.m_130130_(this.mode);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            if (!(player.m_9236_() instanceof ServerLevel level)) return;

            // Mode 0 toggles a single mob; 2 adds every eligible mob, any other value removes them
            if (this.mode == 0) {
                Entity entity = level.m_6815_(this.entityId);
                if (entity instanceof LivingEntity mob
                        && mob.m_20280_(player) < 64.0 * 64.0
                        && Friendship.Rang.of(Friendship.get(mob, player)).atLeast(Friendship.Rang.AMI)) {
                    // The current state is read first, so sending mode 0 twice for the same mob
                    // leaves it where it started.
                    Friendship.setCompanion(mob, player, !Friendship.isCompanion(mob, player));
                }
            } else {
                // For example, mode 2 gives true and mode 1 gives false; that one value is applied
                // to each mob SquadManager.eligible returns.
                boolean member = this.mode == 2;
                for (LivingEntity mob : SquadManager.eligible(level, player)) {
                    Friendship.setCompanion(mob, player, member);
                }
            }

            // This is sent even when nothing changed, so the client screen is rebuilt from server
            // state after every request.
            SquadUtil.send(player);
        });
        ctx.get().setPacketHandled(true);
        return true;
    }
}
