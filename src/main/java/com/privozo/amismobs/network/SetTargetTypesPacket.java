/*
 * Sends a list of target type strings for one mob to the server, which stores them through
 * Friendship.setTargetTypes and switches that mob's combat mode to match. Both encode and decode
 * cap the list at MAX_TYPES, so only the first 64 entries of a longer list are used. After the
 * update the server calls CarnetUtil.send to refresh the player's view.
 */
package com.privozo.amismobs.network;

import com.privozo.amismobs.friendship.Friendship;
import com.privozo.amismobs.util.CarnetUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkEvent;

public class SetTargetTypesPacket {

    private static final int MAX_TYPES = 64;

    private final int entityId;
    private final List<String> types;

    public SetTargetTypesPacket(int entityId, List<String> types) {
        this.entityId = entityId;
        this.types = types;
    }

    public SetTargetTypesPacket(FriendlyByteBuf buf) {
        this.entityId = buf.m_130242_();
        // Capping the count limits both the list allocation and the number of strings read; with a
        // count of 100, only 64 strings are read.
        int size = Math.min(buf.m_130242_(), MAX_TYPES);
        List<String> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            list.add(buf.m_130136_(128));
        }
        this.types = list;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(this.entityId);
        // Encode writes the capped size rather than the list's size, so the count always matches
        // the strings that follow.
        int size = Math.min(this.types.size(), MAX_TYPES);
        buf.m_130130_(size);
        for (int i = 0; i < size; i++) {
            buf.m_130072_(this.types.get(i), 128);
        }
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            if (!(player.m_9236_() instanceof ServerLevel level)) return;

            Entity entity = level.m_6815_(this.entityId);
            // This is the same reach rule the other packets use: the entity must be living and its
            // m_20280_ result against the player must be under 4096.
            if (entity instanceof LivingEntity mob && mob.m_20280_(player) < 64.0 * 64.0) {
                Friendship.setTargetTypes(mob, player, this.types);
                // An empty list sets combat mode 0 and a non-empty one sets mode 4, so clearing
                // every type also resets the mode.
                Friendship.setCombatMode(mob, player, this.types.isEmpty() ? 0 : 4);
            }

            CarnetUtil.send(player);
        });
        ctx.get().setPacketHandled(true);
        return true;
    }
}
