/*
 * Runs the favour menu between a player and a mob. openFor requires the MEILLEUR_AMI rank and an
 * expired cooldown. It then builds a deduplicated list of item ids from the mob's trades, trade
 * tables, reward pool and loot table, stores that list in PENDING under the player's UUID and
 * sends it to the client. fulfill later takes the client's choice and checks rank and cooldown
 * again, along with the stored entry and the live entity. It turns the payload into a stack
 * through build, then clears the entry, stamps the request time, deducts the configured cost and
 * tosses the item.
 */
package com.privozo.amismobs.util;

import com.privozo.amismobs.Config;
import com.privozo.amismobs.friendship.Friendship;
import com.privozo.amismobs.friendship.Friendship.Rang;
import com.privozo.amismobs.friendship.Rewards;
import com.privozo.amismobs.network.ModNetwork;
import com.privozo.amismobs.network.RequestOptionsPacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Demandes de faveur auprès des mobs Meilleur ami. Le joueur reçoit le catalogue d'offres
 * (livres enchantés pour les bibliothécaires, offres des métiers, loot table des mobs) et
 * choisit ; chaque faveur coûte des points d'amitié.
 */
public final class RequestUtil {

    /**
     * The limit applies only inside add, which stops accepting new ids once the set holds 45. Ids
     * from Rewards.pool are inserted directly, so a non-villager catalog can be longer.
     */
    private static final int MAX_OPTIONS = 45;

    /**
     * Holds what openFor remembers for fulfill: the entity the menu belongs to, whether "ench"
     * payloads are accepted, and the exact item ids the player may pick.
     */
    private record Pending(int entityId, boolean books, Set<String> items) {}

    /**
     * Holds one entry per player UUID. A new openFor replaces the previous menu, a successful
     * fulfill or forget removes it, and a failed build leaves it in place.
     */
    private static final Map<UUID, Pending> PENDING = new HashMap<>();

    private RequestUtil() {}

    private static boolean isLibrarian(LivingEntity mob) {
        return mob instanceof Villager villager
                && villager.m_7141_().m_35571_() == VillagerProfession.f_35594_;
    }

    /**
     * Ignores null stacks, stacks where m_41619_() is true and stacks of Items.f_42690_, then
     * records the registry key as "namespace:path". A repeated item never uses up one of the
     * MAX_OPTIONS slots, because the set discards duplicates.
     */
    private static void add(Set<String> ids, ItemStack stack) {
        if (stack == null || stack.m_41619_() || stack.m_150930_(Items.f_42690_)) return;
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (key != null && ids.size() < MAX_OPTIONS) ids.add(key.toString());
    }

    /** Catalogue 100 % item (hors livres enchantés, gérés à part) — proposé à la demande. */
    private static Set<String> buildCatalog(ServerLevel level, LivingEntity mob) {
        // Insertion order is kept, so the client sees current offers before trade-table results,
        // and for other mobs the reward pool before loot drops.
        Set<String> ids = new LinkedHashSet<>();
        if (mob instanceof Villager villager) {
            for (MerchantOffer offer : villager.m_6616_()) add(ids, offer.m_45368_());
            addProfessionCatalog(villager, ids);
        } else {
            // These ids bypass add, so neither its exclusions nor its size limit apply to them.
            for (Item item : Rewards.pool(mob)) {
                ResourceLocation key = ForgeRegistries.ITEMS.getKey(item);
                if (key != null) ids.add(key.toString());
            }
            addLootCatalog(level, mob, ids);
        }
        return ids;
    }

    private static void addProfessionCatalog(Villager villager, Set<String> ids) {
        var tiers = VillagerTrades.f_35627_.get(villager.m_7141_().m_35571_());
        // A profession absent from VillagerTrades.f_35627_ gives null and adds nothing.
        if (tiers == null) return;
        for (VillagerTrades.ItemListing[] listings : tiers.values()) {
            for (VillagerTrades.ItemListing listing : listings) {
                // Rolls each listing three times with the villager's random source, so a listing
                // whose result depends on that source can add up to three distinct ids. A throwing
                // roll is swallowed without stopping the other rolls or listings.
                for (int i = 0; i < 3; i++) {
                    try {
                        MerchantOffer offer = listing.m_213663_(villager, villager.m_217043_());
                        if (offer != null) add(ids, offer.m_45368_());
                    } catch (Exception ignored) {}
                }
            }
        }
    }

    /**
     * Rolls the mob type's loot table ten times, with three parameters taken from the mob and the
     * level, under param set f_81415_. Any exception ends the rolling silently but keeps the ids
     * already added.
     */
    private static void addLootCatalog(ServerLevel level, LivingEntity mob, Set<String> ids) {
        try {
            ResourceLocation tableId = mob.m_6095_().m_20677_();
            LootTable table = level.m_7654_().m_278653_().m_278676_(tableId);
            LootParams params = new LootParams.Builder(level)
                    .m_287286_(LootContextParams.f_81455_, mob)
                    .m_287286_(LootContextParams.f_81460_, mob.m_20182_())
                    .m_287286_(LootContextParams.f_81457_, level.m_269111_().m_269264_())
                    .m_287235_(LootContextParamSets.f_81415_);
            for (int i = 0; i < 10; i++) {
                for (ItemStack stack : table.m_287195_(params)) add(ids, stack);
            }
        } catch (Exception ignored) {}
    }

    /** Propose au joueur les faveurs du mob (gating rang, cooldown, catalogue non vide). */
    public static void openFor(ServerPlayer player, LivingEntity mob) {
        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        int points = Friendship.get(mob, player);
        if (Rang.of(points) != Rang.MEILLEUR_AMI) {
            player.m_5661_(Component.m_237113_("§7Il faut etre §eMeilleur ami §7pour demander une faveur. §8("
                    + points + "/100)"), true);
            return;
        }
        long remaining = cooldownLeft(mob, player);
        if (remaining > 0) {
            player.m_5661_(Component.m_237113_("§7Il a besoin de souffler encore §e" + remaining + "s§7."), true);
            return;
        }
        boolean books = isLibrarian(mob);
        Set<String> catalog = buildCatalog(level, mob);
        // A mob that passes isLibrarian gets the menu even with no item ids, because its books
        // flag opens the "ench" path in build.
        if (!books && catalog.isEmpty()) {
            player.m_5661_(Component.m_237113_("§7Ce mob n'a rien a offrir."), true);
            return;
        }

        // The entry is stored before sending, so the client's reply has something to be checked
        // against.
        PENDING.put(player.m_20148_(), new Pending(mob.m_19879_(), books, catalog));
        // The treasure flag and cost travel to the client, but build and fulfill read both config
        // values again when the choice arrives.
        ModNetwork.toClient(player, new RequestOptionsPacket(mob.m_19879_(), mob.m_5446_().getString(),
                books, Config.REQUEST_TREASURE.get(), Config.REQUEST_COST.get(), new ArrayList<>(catalog)));
    }

    /**
     * Converts the configured seconds to ticks and compares them with the game time elapsed since
     * the last request. For example, a 60 s cooldown is 1200 ticks; with 1150 elapsed it returns
     * (1200 - 1150) / 20 + 1 = 3, and with 1200 or more it returns 0.
     */
    private static long cooldownLeft(LivingEntity mob, ServerPlayer player) {
        long cooldownTicks = Config.REQUEST_COOLDOWN.get() * 20L;
        long elapsed = mob.m_9236_().m_46467_() - Friendship.getLastRequest(mob, player);
        return elapsed >= cooldownTicks ? 0 : (cooldownTicks - elapsed) / 20 + 1;
    }

    /** Le joueur a cliqué une offre : construit et tire/jette l'objet, décompte le coût. */
    public static void fulfill(ServerPlayer player, int entityId, String payload) {
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        Pending pending = PENDING.get(player.m_20148_());
        // The payload comes from the client, so it is accepted only for the stored entity id, a
        // living entity with m_20280_(player) at most 64, a current MEILLEUR_AMI rank and an
        // expired cooldown. Any failure returns silently.
        if (pending == null || pending.entityId() != entityId) return;
        Entity entity = level.m_6815_(entityId);
        if (!(entity instanceof LivingEntity mob) || mob.m_20280_(player) > 64) return;
        if (Rang.of(Friendship.get(mob, player)) != Rang.MEILLEUR_AMI) return;
        if (cooldownLeft(mob, player) > 0) return;

        ItemStack result = build(pending, payload);
        // An unbuildable choice costs nothing and keeps the entry, so the player can pick again
        // from the same menu.
        if (result.m_41619_()) {
            player.m_5661_(Component.m_237113_("§7Il ne peut pas te donner ca."), true);
            return;
        }

        // Removing the entry first stops the same menu from being redeemed twice. The timestamp
        // then starts the cooldown read by cooldownLeft.
        PENDING.remove(player.m_20148_());
        Friendship.setLastRequest(mob, player, level.m_46467_());
        Friendship.add(mob, player, -Config.REQUEST_COST.get());
        GiftToss.toss(level, mob, player, result);
        player.m_5661_(Component.m_237113_("§a" + mob.m_5446_().getString()
                + " §7t'offre §f" + result.m_41786_().getString()), false);
    }

    /**
     * Accepts two payload forms split on ":", namely "ench:namespace:path:level" and
     * "item:namespace:path". Any other shape, such as an id with an extra colon, yields
     * ItemStack.f_41583_, the value returned on every failure.
     */
    private static ItemStack build(Pending pending, String payload) {
        String[] parts = payload.split(":");
        if (parts.length == 4 && parts[0].equals("ench")) {
            // Accepted only when books was set. The enchantment must exist, a true m_6591_() needs
            // REQUEST_TREASURE, and the parsed level must lie between 1 and m_6586_().
            if (!pending.books()) return ItemStack.f_41583_;
            Enchantment enchantment = ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation(parts[1], parts[2]));
            if (enchantment == null) return ItemStack.f_41583_;
            if (enchantment.m_6591_() && !Config.REQUEST_TREASURE.get()) return ItemStack.f_41583_;
            int level;
            try { level = Integer.parseInt(parts[3]); } catch (NumberFormatException e) { return ItemStack.f_41583_; }
            if (level < 1 || level > enchantment.m_6586_()) return ItemStack.f_41583_;
            return EnchantedBookItem.m_41161_(new EnchantmentInstance(enchantment, level));
        }
        if (parts.length == 3 && parts[0].equals("item")) {
            String id = parts[1] + ":" + parts[2];
            // For example, "item:minecraft:bread" rebuilds "minecraft:bread", which must be among
            // the ids openFor stored.
            if (!pending.items().contains(id)) return ItemStack.f_41583_;
            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
            return item == null ? ItemStack.f_41583_ : new ItemStack(item, 1);
        }
        return ItemStack.f_41583_;
    }

    /**
     * Drops the player's pending menu, after which fulfill ignores any reply; does nothing when
     * none exists.
     */
    public static void forget(UUID playerId) {
        PENDING.remove(playerId);
    }

    /** Catalogue brut du mob, sans vérification de rang ni de cooldown. */
    public static List<String> catalogFor(ServerLevel level, LivingEntity mob) {
        // Returns the ordered ids with no rank or cooldown check and no PENDING change; the "ench"
        // path is not represented.
        return new ArrayList<>(buildCatalog(level, mob));
    }
}
