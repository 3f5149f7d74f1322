package com.privozo.amismobs.equipment;

import com.privozo.amismobs.item.ModItems;
import com.privozo.amismobs.util.EquipUtil;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Ouverture du carnet d'équipement sur un mob, et sauvetage des mobs
 *  tenant un totem d'immortalité. */
@Mod.EventBusSubscriber(modid = "amismobs")
public class EquipEvents {

    /** Right click on a LivingEntity with the Carnet => open its GUI. */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        // Only the server opens the GUI; on the client the event passes through uncancelled.
        if (event.getLevel().f_46443_) return;
        Player player = event.getEntity();
        ItemStack stack = player.m_21120_(event.getHand());
        if (!stack.m_150930_(ModItems.CARNET_EQUIPEMENT.get())) return;
        if (!(player instanceof ServerPlayer sp)) return;
        // unwrap PartEntity (hitboxes multi-partie, ex. Dragon Ender)
        // -> entité parente
        Entity target = event.getTarget();
        if (target instanceof PartEntity<?> pe) {
            target = pe.getParent();
        }
        if (!(target instanceof LivingEntity living)) return;
        EquipUtil.openFor(sp, living);
        // The event runs at high priority and is cancelled with SUCCESS, so the target's normal
        // interaction does not also run.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }

    /** Holding a Totem of Undying at death => save the mob (one charge). */
    @SubscribeEvent
    public static void onMobDeath(LivingDeathEvent event) {
        LivingEntity mob = event.getEntity();
        // Players are left to vanilla handling; only other living entities are saved here.
        if (mob instanceof Player) return;
        // serveur uniquement ; l'animation du totem part avec l'événement d'entité 35.
        if (mob.m_9236_().f_46443_) return;
        // The main hand is checked before the off hand, and only the first totem found is used.
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack held = mob.m_21120_(hand);
            if (!held.m_150930_(Items.f_42747_)) continue;
            // One item is taken from the stack, and health is reset to 1. Effects are cleared
            // before the new ones are added, so the clear cannot remove them.
            held.m_41774_(1);
            mob.m_21153_(1.0f);
            mob.m_21219_();
            // Durations are in ticks (900 is 45 s, 100 is 5 s, 800 is 40 s), and amplifier 1 is
            // level II.
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 900, 1));
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 100, 1));
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 800, 0));
            mob.m_9236_().m_7605_(mob, (byte) 35);
            // Cancelling the death event keeps the mob alive with the restored health.
            event.setCanceled(true);
            return;
        }
    }
}
