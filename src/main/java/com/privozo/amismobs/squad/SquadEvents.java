/*
 * Forwards server-side player events to SquadManager. Player ticks go to SquadManager.tick, but
 * only in the END phase, only for a ServerPlayer standing in a ServerLevel, and only when f_19797_
 * is a multiple of 5. Dimension changes look up both levels on the player's server and hand them
 * to followThroughPortal.
 */
package com.privozo.amismobs.squad;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "amismobs")
public class SquadEvents {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Each tick event fires in a START and an END phase, so keeping only END stops the squad
        // tick from running twice per player tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        // With f_19797_ at 0, 5 or 10 the tick runs; at 1 to 4 it returns early.
        if (player.f_19797_ % 5 != 0) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        SquadManager.tick(level, player);
    }

    @SubscribeEvent
    public static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        MinecraftServer server = player.m_20194_();
        if (server == null) return;
        ServerLevel from = server.m_129880_(event.getFrom());
        ServerLevel to = server.m_129880_(event.getTo());
        // followThroughPortal needs both levels, so if either lookup gives null the event is
        // dropped.
        if (from == null || to == null) return;
        SquadManager.followThroughPortal(player, from, to);
    }
}
