/*
 * Supports the builder villager's screen on the server. lookedAtBlock ray-casts 64 blocks along
 * the player's look vector from the eye, ignoring fluids. open requires the villager's friendship
 * rank with the player to be at least AMI. It then reloads custom plans and sends the client one
 * Plan per blueprint index, with its name, material summary and affordability at the given center.
 */
package com.privozo.amismobs.util;

import com.privozo.amismobs.build.Blueprint;
import com.privozo.amismobs.build.BuildManager;
import com.privozo.amismobs.build.CustomPlans;
import com.privozo.amismobs.friendship.Friendship;
import com.privozo.amismobs.network.BuildScreenPacket;
import com.privozo.amismobs.network.ModNetwork;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Ouvre l'ecran de construction cote serveur vers un joueur. */
public final class BuildUtil {

	private BuildUtil() {}

	/** Bloc au-dessus de celui vise par le joueur (ou sa propre position s'il ne vise rien). */
	public static BlockPos lookedAtBlock(ServerPlayer player) {
		Vec3 eye = player.m_146892_();
		Vec3 end = eye.m_82549_(player.m_20252_(1.0F).m_82490_(64));
		BlockHitResult hit = player.m_9236_().m_45547_(new ClipContext(
				eye, end,
				ClipContext.Block.OUTLINE,
				ClipContext.Fluid.NONE,
				player));
		// A MISS gives no block to step up from, so the player's own block position is used
		// instead.
		if (hit.m_6662_() == HitResult.Type.MISS) {
			return player.m_20183_();
		}
		// Going one block up from the block that was hit gives the block resting on that surface.
		return hit.m_82425_().m_7494_();
	}

	public static void open(ServerPlayer player, Villager builder, BlockPos center) {
		if (!Friendship.Rang.of(Friendship.get(builder, player)).atLeast(Friendship.Rang.AMI)) {
			player.m_5661_(Component.m_237113_(
					"\u00A77Il faut etre \u00A7eAmi \u00A77pour lui demander de batir."), true);
			return;
		}
		// The reload runs before Blueprint.count() and the per-index reads below.
		CustomPlans.reload();
		List<BuildScreenPacket.Plan> plans = new ArrayList<>();
		// Each Plan carries its blueprint index as its id, so the third blueprint is sent with id
		// 2.
		for (int i = 0; i < Blueprint.count(); i++) {
			plans.add(new BuildScreenPacket.Plan(i,
					Blueprint.name(i),
					Blueprint.materialSummary(i, center),
					BuildManager.canAfford(player, i, center)));
		}
		// The packet carries the villager's entity id and the center's x, y and z alongside the
		// plan list.
		ModNetwork.toClient(player, new BuildScreenPacket(
				builder.m_19879_(), center.m_123341_(), center.m_123342_(), center.m_123343_(), plans));
	}
}
