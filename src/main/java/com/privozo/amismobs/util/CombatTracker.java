/*
 * Remembers, per player UUID, the entity id and game time of the last target passed to record,
 * overwriting any earlier entry. get returns that target only while the entry is at most VALIDITY
 * ticks old and its id still resolves to a living entity in the given level. Otherwise it removes
 * the entry and returns null.
 */
package com.privozo.amismobs.util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Memorise la derniere cible frappee par chaque joueur, pendant une courte
 * periode de validite.
 */
public final class CombatTracker {

	private static final long VALIDITY = 200; // 10 secondes de validite

	private record Entry(int entityId, long gameTime) {}

	private static final Map<UUID, Entry> LAST = new HashMap<>();

	private CombatTracker() {}

	public static void record(Player player, LivingEntity target) {
		if (player == null || target == null) return;
		LAST.put(player.m_20148_(), new Entry(target.m_19879_(), player.m_9236_().m_46467_()));
	}

	public static LivingEntity get(ServerLevel level, Player player) {
		Entry entry = LAST.get(player.m_20148_());
		if (entry == null) return null;
		// The test is strictly greater than: an entry recorded at time 1000 is still returned at
		// 1200 and dropped at 1201.
		if (level.m_46467_() - entry.gameTime() > VALIDITY) {
			LAST.remove(player.m_20148_());
			return null;
		}
		// The id is resolved in the level passed to get, which need not be the level where record
		// was called.
		Entity entity = level.m_6815_(entry.entityId());
		if (entity instanceof LivingEntity living && living.m_6084_()) {
			return living;
		}
		LAST.remove(player.m_20148_());
		return null;
	}
}
