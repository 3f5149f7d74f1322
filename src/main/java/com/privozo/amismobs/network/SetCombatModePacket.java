/*
 * Asks the server to set a combat mode for mobs that are friendly to the sending player, either
 * one mob by entity id or every friend around the player at once. The handler runs on the server
 * thread and changes state through Friendship.setCombatMode. It then calls CarnetUtil.send whether
 * or not any mob matched, so the player receives the current state.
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

public class SetCombatModePacket {

    private final int entityId;
    private final int mode;

    public SetCombatModePacket(int entityId, int mode) {
        this.entityId = entityId;
        this.mode = mode;
    }

    /**
     * Reads the id and then the mode, in the same order encode writes them.
     */
    public SetCombatModePacket(FriendlyByteBuf buf) {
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
            // The entity lookup and the area query below need the server-side level; any other
            // level ends the handler without sending an update.
            if (!(player.m_9236_() instanceof ServerLevel level)) return;

            if (this.entityId >= 0) {
                Entity entity = level.m_6815_(this.entityId);
                // The result of m_20280_ must be below 64 times 64, which is 4096. A missing id, a
                // non-living entity or a result at or above 4096 changes nothing.
                if (entity instanceof LivingEntity mob && mob.m_20280_(player) < 64.0 * 64.0) {
                    Friendship.setCombatMode(mob, player, this.mode);
                }
            } else {
                // A negative id applies the mode to every nearby friend
                List<LivingEntity> friends = level.m_6443_(LivingEntity.class,
                        player.m_20191_().m_82400_(CarnetUtil.RADIUS),
                        e -> !(e instanceof Player) && Friendship.get(e, player) > 0);
                for (LivingEntity friend : friends) {
                    Friendship.setCombatMode(friend, player, this.mode);
                }
            }

            CarnetUtil.send(player);
        });
        ctx.get().setPacketHandled(true);
        return true;
    }
}
