/*
 * Switches whether mobs that are friendly to the player may follow them. Mode 0 flips the flag for
 * one mob found by entity id, and any other mode sets it for every friend around the player.
 * Changes go through Friendship.setFollowAllowed, and the result is reported back with
 * CarnetUtil.send, the same refresh the combat and target packets use.
 */
package com.privozo.amismobs.network;

import com.privozo.amismobs.friendship.Friendship;
import com.privozo.amismobs.util.CarnetUtil;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

public class ToggleFollowPacket {

    private final int entityId;
    private final int mode;

    public ToggleFollowPacket(int entityId, int mode) {
        this.entityId = entityId;
        this.mode = mode;
    }

    /**
     * Reads the id and then the mode, in encode's order.
     */
    public ToggleFollowPacket(FriendlyByteBuf buf) {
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

            // Mode 0 toggles a single mob; 2 allows following for all nearby friends, any other value forbids it
            if (this.mode == 0) {
                Entity entity = level.m_6815_(this.entityId);
                // The current flag is flipped, so two mode 0 requests for the same mob cancel each
                // other out.
                if (entity instanceof LivingEntity mob && mob.m_20280_(player) < 64.0 * 64.0) {
                    Friendship.setFollowAllowed(mob, player, !Friendship.isFollowAllowed(mob, player));
                }
            } else {
                // Mode 2 gives true; mode 1, for example, gives false and forbids following for
                // every friend found.
                boolean allowed = this.mode == 2;
                List<LivingEntity> friends = level.m_6443_(LivingEntity.class,
                        player.m_20191_().m_82400_(CarnetUtil.RADIUS),
                        e -> !(e instanceof Player) && Friendship.get(e, player) > 0);
                for (LivingEntity friend : friends) {
                    Friendship.setFollowAllowed(friend, player, allowed);
                }
            }

            CarnetUtil.send(player);
        });
        ctx.get().setPacketHandled(true);
        return true;
    }
}
