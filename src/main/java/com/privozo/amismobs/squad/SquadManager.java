package com.privozo.amismobs.squad;

import com.privozo.amismobs.friendship.Friendship;
import com.privozo.amismobs.util.CombatTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.ITeleporter;

/**
 * Escouade : les amis enroles suivent leur chef a travers les dimensions.
 * Au tick, chaque membre se teleporte pres de son chef s'il s'est trop eloigne,
 * ou marche vers lui s'il est a la traine. La cible recente du chef est aussi
 * assignee comme cible aux amis enroles.
 */
public final class SquadManager {

	/** Au dela, on teleporte le membre pres du chef. */
	private static final double TELEPORT_DISTANCE = 20.0;

	/** Au-dela de cette distance, les membres se rapprochent via la navigation. */
	private static final double COMFORT_DISTANCE = 4.0;

	/** Rayon de recherche des membres autour du chef. */
	private static final double SEARCH_RADIUS = 128.0;

	/** Derniere position connue par joueur, pour retrouver ses amis dans l'ancienne dimension. */
	private static final Map<UUID, Vec3> LAST_POS = new HashMap<>();

	private SquadManager() {}

	/**
	 * Players never count as members, whatever the companion test says for them.
	 */
	public static List<LivingEntity> membersAround(ServerLevel level, Player player, double radius) {
		return level.m_6443_(LivingEntity.class,
				player.m_20191_().m_82400_(radius),
				e -> !(e instanceof Player) && e.m_6084_() && Friendship.isCompanion(e, player));
	}

	/** Mobs proches ayant au moins le rang Ami avec ce joueur. */
	public static List<LivingEntity> eligible(ServerLevel level, Player player) {
		// Uses a fixed 48-block box, not SEARCH_RADIUS, and tests rank (at least AMI) rather than
		// squad enrolment.
		return level.m_6443_(LivingEntity.class,
				player.m_20191_().m_82400_(48),
				e -> !(e instanceof Player) && e.m_6084_()
						&& Friendship.Rang.of(Friendship.get(e, player)).atLeast(Friendship.Rang.AMI));
	}

	/** Appele ~4 fois par seconde depuis le tick du joueur. */
	public static void tick(ServerLevel level, ServerPlayer player) {
		// Stored on every squad tick so followThroughPortal can search the old level around where
		// the player last stood.
		LAST_POS.put(player.m_20148_(), player.m_20182_());
		// Read once before the loop so every member receives the same target.
		LivingEntity playerTarget = CombatTracker.get(level, player);
		for (LivingEntity member : membersAround(level, player, SEARCH_RADIUS)) {
			double dist = member.m_20270_(player);
			// Beyond 20 blocks the member jumps. Between 4 and 20, only PathfinderMob members walk
			// and others stay put. Within 4, only the target is set.
			if (dist > TELEPORT_DISTANCE) {
				teleportNear(level, member, player);
			} else if (dist > COMFORT_DISTANCE && member instanceof PathfinderMob pm) {
				pm.m_21573_().m_5624_(player, 1.15);
			}

			// Focus fire : le membre attaque la cible recente du chef.
			if (playerTarget != null && playerTarget != player && playerTarget.m_6084_()
					&& !Friendship.isCompanion(playerTarget, player)
					&& member instanceof Mob mob) {
				mob.m_6710_(playerTarget);
			}
		}
	}

	/**
	 * Up to 12 random spots in a 7x3x7 box around the player's block: dx and dz in -3..3, dy in
	 * -1..1. The first spot that passes canStand is used. After 12 failures the member lands on
	 * the player's exact position, whatever is there.
	 */
	private static void teleportNear(ServerLevel level, LivingEntity member, ServerPlayer player) {
		BlockPos base = player.m_20183_();
		for (int attempt = 0; attempt < 12; attempt++) {
			int dx = member.m_217043_().m_188503_(7) - 3;
			int dy = member.m_217043_().m_188503_(3) - 1;
			int dz = member.m_217043_().m_188503_(7) - 3;
			BlockPos spot = base.m_7918_(dx, dy, dz);
			if (canStand(level, member, spot)) {
				// The 0.5 offsets centre the member on the block; y stays at the block's floor.
				place(level, member, spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5);
				return;
			}
		}
		// Dernier recours : a cote du joueur quoi qu'il arrive.
		place(level, member, player.m_20185_(), player.m_20186_(), player.m_20189_());
	}

	/**
	 * The spot is refused on the block below it alone, before a box of the member's size, centred
	 * on the block, is checked against the level.
	 */
	private static boolean canStand(ServerLevel level, LivingEntity member, BlockPos pos) {
		if (level.m_8055_(pos.m_7495_()).m_60795_()) return false;
		AABB box = member.m_6095_()
				.m_20585_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
		return level.m_45756_(member, box);
	}

	/**
	 * The same 12-particle burst plays one block above both the old and the new position.
	 */
	private static void place(ServerLevel level, LivingEntity member, double x, double y, double z) {
		level.m_8767_(ParticleTypes.f_123760_,
				member.m_20185_(), member.m_20186_() + 1.0, member.m_20189_(), 12, 0.4, 0.6, 0.4, 0.2);
		member.m_7678_(x, y, z, member.m_146908_(), member.m_146909_());
		if (member instanceof Mob mob) mob.m_21573_().m_26573_();
		level.m_8767_(ParticleTypes.f_123760_, x, y + 1.0, z, 12, 0.4, 0.6, 0.4, 0.2);
	}

	/**
	 * Appele sur changement de dimension : les amis enroles proches de la derniere
	 * position connue du joueur le rejoignent dans la nouvelle dimension.
	 */
	public static void followThroughPortal(ServerPlayer player, ServerLevel from, ServerLevel to) {
		Vec3 lastPos = LAST_POS.get(player.m_20148_());
		// A player with no stored position takes nobody along.
		if (lastPos == null) return;
		// A 64-block cube, 32 each way, around the last known position, searched in the level
		// being left.
		AABB zone = new AABB(lastPos, lastPos).m_82400_(32.0);
		// The loop works on its own list while members leave the old level one by one.
		List<LivingEntity> left = new ArrayList<>(from.m_6443_(LivingEntity.class, zone,
				e -> !(e instanceof Player) && e.m_6084_() && Friendship.isCompanion(e, player)));
		for (LivingEntity member : left) {
			member.changeDimension(to, new ITeleporter() {
				@Override
				public Entity placeEntity(Entity entity, ServerLevel currentWorld, ServerLevel destWorld,
										  float yaw, Function<Boolean, Entity> repositionEntity) {
					// false asks Forge not to create a portal; the entity it returns for the new
					// level is then put at the player's coordinates.
					Entity moved = repositionEntity.apply(false);
					moved.m_6021_(player.m_20185_(), player.m_20186_(), player.m_20189_());
					return moved;
				}
			});
		}
		// Refreshed at once so a quick second change searches around the new position, not the old
		// dimension's.
		LAST_POS.put(player.m_20148_(), player.m_20182_());
	}
}
