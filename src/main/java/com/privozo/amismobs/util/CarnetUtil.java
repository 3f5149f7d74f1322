/*
 * Builds the friend list for one player. It takes every non-player living entity within RADIUS
 * whose friendship points with that player are above zero, and sorts them by points from highest
 * to lowest. It keeps at most MAX_ENTRIES and sends them as a single CarnetPacket.
 */
package com.privozo.amismobs.util;

import com.privozo.amismobs.friendship.Friendship;
import com.privozo.amismobs.network.CarnetPacket;
import com.privozo.amismobs.network.ModNetwork;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** Construit et envoie l'ecran "carnet d'amis" avec les mobs proches de ce joueur. */
public final class CarnetUtil {

	public static final double RADIUS = 48.0;
	private static final int MAX_ENTRIES = 60;

	private CarnetUtil() {}

	public static void send(ServerPlayer player) {
		List<LivingEntity> friends = player.m_9236_().m_6443_(LivingEntity.class,
				player.m_20191_().m_82400_(RADIUS),
				e -> !(e instanceof Player) && Friendship.get(e, player) > 0);
		// reversed() turns the ascending comparator into a descending one, so a mob with 80 points
		// is listed before one with 30.
		friends.sort(Comparator.<LivingEntity>comparingInt(e -> Friendship.get(e, player)).reversed());

		List<CarnetPacket.Entry> entries = new ArrayList<>();
		for (LivingEntity friend : friends) {
			// The list is already sorted, so once the cap of 60 is reached the friends with the
			// fewest points are the ones left out.
			if (entries.size() >= MAX_ENTRIES) break;
			// The square root is cast to int, which truncates: a value of 50 from m_20280_ becomes
			// 7.
			entries.add(new CarnetPacket.Entry(
					friend.m_19879_(),
					friend.m_5446_().getString(),
					Friendship.get(friend, player),
					Friendship.isFollowAllowed(friend, player),
					(int) Math.sqrt(friend.m_20280_(player)),
					Friendship.getCombatMode(friend, player),
					new ArrayList<>(Friendship.getTargetTypes(friend, player))));
		}
		ModNetwork.toClient(player, new CarnetPacket(entries));
	}
}
