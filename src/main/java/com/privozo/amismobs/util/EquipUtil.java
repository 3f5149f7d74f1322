/*
 * Moves equipment between a player and a friend mob on the server. openFor turns away entities
 * that are not a Mob, and mobs whose rank with the player is below AMI. Otherwise it sends the
 * screen from build, which lists what the mob wears in each of the SLOTS and every inventory slot
 * that holds gear. handle checks a request again (entity type, distance, rank, slot ordinal), then
 * either gives one item or takes one back. After either action it sends a freshly built screen.
 */
package com.privozo.amismobs.util;

import com.privozo.amismobs.friendship.Friendship;
import com.privozo.amismobs.network.EquipScreenPacket;
import com.privozo.amismobs.network.ModNetwork;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;

/** Transferts d'equipement entre un joueur et un ami (server side uniquement). */
public final class EquipUtil {

	/** Slots donnables, dans l'ordre d'affichage. */
	public static final EquipmentSlot[] SLOTS = {
			EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND,
			EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
	};

	private EquipUtil() {}

	public static String slotLabel(EquipmentSlot slot) {
		return switch (slot) {
			case MAINHAND -> "Main droite";
			case OFFHAND -> "Main gauche";
			case HEAD -> "Tete";
			case CHEST -> "Torse";
			case LEGS -> "Jambes";
			case FEET -> "Pieds";
		};
	}

	private static boolean isGear(ItemStack stack) {
		// Empty stacks never count as gear, so build skips empty inventory slots.
		if (stack.m_41619_()) return false;
		// Items.f_42747_ counts as gear even though it is none of the item classes listed below,
		// and build offers it for OFFHAND.
		if (stack.m_150930_(Items.f_42747_)) return true;
		return stack.m_41720_() instanceof ArmorItem
				|| stack.m_41720_() instanceof ShieldItem
				|| stack.m_41720_() instanceof SwordItem
				|| stack.m_41720_() instanceof AxeItem
				|| stack.m_41720_() instanceof TridentItem
				|| stack.m_41720_() instanceof BowItem
				|| stack.m_41720_() instanceof CrossbowItem;
	}

	/** Verifie le rang et ouvre l'ecran d'equipement. */
	public static void openFor(ServerPlayer player, LivingEntity mob) {
		if (!(mob instanceof Mob)) {
			player.m_5661_(Component.m_237113_("\u00A77Celui-la ne peut rien porter."), true);
			return;
		}
		int points = Friendship.get(mob, player);
		if (!Friendship.Rang.of(points).atLeast(Friendship.Rang.AMI)) {
			player.m_5661_(Component.m_237113_(
					"\u00A77Il faut etre \u00A7eAmi \u00A77pour lui confier du materiel. \u00A78(" + points + "/100)"), true);
			return;
		}
		ModNetwork.toClient(player, build(player, mob));
	}

	public static EquipScreenPacket build(ServerPlayer player, LivingEntity mob) {
		List<String> worn = new ArrayList<>();
		for (EquipmentSlot slot : SLOTS) {
			ItemStack stack = mob.m_6844_(slot);
			// An empty slot becomes an empty string, so worn lines up index for index with SLOTS.
			worn.add(stack.m_41619_() ? "" : stack.m_41786_().getString());
		}

		List<EquipScreenPacket.Entry> offer = new ArrayList<>();
		for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
			ItemStack stack = player.m_150109_().m_8020_(i);
			if (!isGear(stack)) continue;
			// For all other gear the target slot comes from Mob.m_147233_. Its ordinal is the same
			// kind of value that handle accepts as slotOrdinal.
			EquipmentSlot target = stack.m_150930_(Items.f_42747_) ? EquipmentSlot.OFFHAND : Mob.m_147233_(stack);
			// The Entry keeps the raw inventory index i, the same index that give later reads with
			// m_8020_.
			offer.add(new EquipScreenPacket.Entry(i, stack.m_41786_().getString(), target.ordinal()));
		}
		return new EquipScreenPacket(mob.m_19879_(), mob.m_5446_().getString(), worn, offer);
	}

	/**
	 * Transfere un objet inventaire --> slot de l'ami. inventorySlot negatif : l'ami
	 * rend ce qu'il porte dans le slot cible. L'objet remplace revient dans l'inventaire du joueur.
	 */
	public static void handle(ServerPlayer player, int entityId, int inventorySlot, int slotOrdinal) {
		if (!(player.m_9236_() instanceof ServerLevel level)) return;
		Entity entity = level.m_6815_(entityId);
		if (!(entity instanceof Mob mob)) return;
		// Requests whose m_20280_ value from the mob to the player is above 64 are ignored.
		if (mob.m_20280_(player) > 64) return;
		// The rank check from openFor is repeated, because handle starts from raw ids and indexes.
		if (!Friendship.Rang.of(Friendship.get(mob, player)).atLeast(Friendship.Rang.AMI)) return;
		// This bound guards EquipmentSlot.values()[slotOrdinal] below; -1 or values().length would
		// otherwise throw.
		if (slotOrdinal < 0 || slotOrdinal >= EquipmentSlot.values().length) return;

		EquipmentSlot slot = EquipmentSlot.values()[slotOrdinal];

		// A negative inventorySlot means take back: -1 moves what the mob wears in that slot into
		// the player's inventory.
		if (inventorySlot < 0) {
			takeBack(player, mob, slot);
		} else {
			give(player, mob, slot, inventorySlot);
		}

		// Renvoie l'ecran a jour.
		ModNetwork.toClient(player, build(player, mob));
	}

	private static void give(ServerPlayer player, Mob mob, EquipmentSlot slot, int inventorySlot) {
		// Only the upper bound is checked here, because handle sends every negative index to
		// takeBack.
		if (inventorySlot >= player.m_150109_().m_6643_()) return;
		ItemStack stack = player.m_150109_().m_8020_(inventorySlot);
		if (!isGear(stack)) return;

		// previous is read before the slot is overwritten, so the item it held can be handed back
		// to the player.
		ItemStack previous = mob.m_6844_(slot);
		// Only one item moves: a copy with count 1 is put on the mob and the player's stack
		// shrinks by one, so a stack of 16 leaves 15.
		ItemStack given = stack.m_41777_();
		given.m_41764_(1);
		mob.m_8061_(slot, given);
		mob.m_21409_(slot, 1.0f); // ne perd pas le don en mourant
		stack.m_41774_(1);

		// An empty previous slot leaves nothing to return.
		if (!previous.m_41619_()) {
			player.m_150109_().m_150079_(previous);
		}
		mob.m_9236_().m_5594_(null, mob.m_20183_(), SoundEvents.f_11675_,
				SoundSource.NEUTRAL, 0.8f, 1.0f);
	}

	private static void takeBack(ServerPlayer player, Mob mob, EquipmentSlot slot) {
		ItemStack worn = mob.m_6844_(slot);
		if (worn.m_41619_()) return;
		// The slot is cleared first, and worn is put back on the mob only when m_150079_ returns
		// false.
		mob.m_8061_(slot, ItemStack.f_41583_);
		if (!player.m_150109_().m_150079_(worn)) mob.m_8061_(slot, worn); // inventaire plein : l'ami garde le reste
		mob.m_9236_().m_5594_(null, mob.m_20183_(), SoundEvents.f_12019_,
				SoundSource.NEUTRAL, 0.7f, 1.2f);
	}
}
