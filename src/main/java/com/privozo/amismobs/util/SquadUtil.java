/*
 * Builds the squad list for one player. It takes SquadManager's eligible mobs, sorts them, keeps
 * at most MAX_ENTRIES, and sends each mob's id, name, friendship points, companion flag and
 * distance in a SquadScreenPacket.
 */
package com.privozo.amismobs.util;

import com.privozo.amismobs.friendship.Friendship;
import com.privozo.amismobs.network.ModNetwork;
import com.privozo.amismobs.network.SquadScreenPacket;
import com.privozo.amismobs.squad.SquadManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

/**
 * Le menu « Escouade » : les mobs éligibles du joueur, envoyés au client. Les compagnons
 * sont mis en tête, puis les autres mobs triés par distance.
 */
public final class SquadUtil {

    /** Nombre maximal de lignes envoyées. */
    private static final int MAX_ENTRIES = 40;

    private SquadUtil() {}

    public static void send(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        // The eligible mobs are copied into a new list so they can be sorted in place.
        List<LivingEntity> candidates = new ArrayList<>(SquadManager.eligible(level, player));
        // The key is the negation of isCompanion, and false sorts before true, so companions come
        // first. Within each group, a smaller m_20280_(player) comes first.
        candidates.sort(Comparator.<LivingEntity, Boolean>comparing(
                mob -> !Friendship.isCompanion(mob, player)).thenComparingDouble(mob -> mob.m_20280_(player)));

        List<SquadScreenPacket.Entry> entries = new ArrayList<>();
        for (LivingEntity mob : candidates) {
            if (entries.size() >= MAX_ENTRIES) break;
            entries.add(new SquadScreenPacket.Entry(
                    mob.m_19879_(),
                    mob.m_5446_().getString(),
                    Friendship.get(mob, player),
                    Friendship.isCompanion(mob, player),
                    (int) Math.sqrt(mob.m_20280_(player))));
        }
        ModNetwork.toClient(player, new SquadScreenPacket(entries));
    }
}
