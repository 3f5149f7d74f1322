package com.privozo.amismobs.util;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/** Lance un objet chez un joueur comme le ferait un mob qui fait un cadeau. */
public final class GiftToss {

	private GiftToss() {}

	/** Projette {@code stack} de {@code from} vers {@code to}. */
	public static void toss(ServerLevel level, LivingEntity from, Player to, ItemStack stack) {
		// An empty stack spawns nothing and plays no sound.
		if (stack.m_41619_()) return;

		ItemEntity drop = new ItemEntity(level,
				from.m_20185_(), from.m_20188_() - 0.3, from.m_20189_(),
				stack);

		// Unit vector toward the player scaled to 0.25, plus 0.15 upward: a player straight east
		// gets (0.25, 0.15, 0).
		Vec3 direction = to.m_20182_().m_82546_(from.m_20182_()).m_82541_().m_82490_(0.25);
		drop.m_20256_(direction.m_82520_(0, 0.15, 0));
		drop.m_32010_(10); // leger delai avant ramassage

		level.m_7967_(drop);
		level.m_5594_(null, from.m_20183_(), SoundEvents.f_12019_, SoundSource.NEUTRAL, 0.6f, 1.2f);
	}
}
