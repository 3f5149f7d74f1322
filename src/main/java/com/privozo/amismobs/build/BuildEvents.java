/*
 * Connects two Forge events to the building system. A right-click on a villager while holding the
 * construction plan opens a build site through BuildUtil, with the site taken from the plan item.
 * At the end of every server level tick, BuildManager.tick moves that level's sites forward.
 */
package com.privozo.amismobs.build;

import com.privozo.amismobs.item.ModItems;
import com.privozo.amismobs.item.PlanItem;
import com.privozo.amismobs.util.BuildUtil;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The annotation registers the static methods below as listeners for the mod id amismobs.
 */
@Mod.EventBusSubscriber(modid = "amismobs")
public class BuildEvents {

    /** Plan de construction en main : un clic droit sur un villageois ouvre le chantier
     *  via BuildUtil et consomme l'interaction. */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.getLevel().f_46443_) return;
        Player player = event.getEntity();
        ItemStack stack = player.m_21120_(event.getHand());
        if (!stack.m_150930_(ModItems.PLAN_CONSTRUCTION.get())) return;
        // BuildUtil.open needs a ServerPlayer, so any other kind of player is ignored.
        if (!(player instanceof ServerPlayer sp)) return;
        if (event.getTarget() instanceof Villager builder) {
            BuildUtil.open(sp, builder, PlanItem.site(stack, player));
            // Cancelling with SUCCESS stops the villager's usual interaction from running. HIGH
            // priority lets this listener run before normal-priority ones. Targets that are not
            // villagers are left uncancelled.
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
        }
    }

    /** Fait avancer les chantiers du niveau serveur, en fin de tick. */
    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // The event fires in both the START and END phases, so this check makes the sites advance
        // once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.level instanceof ServerLevel level) BuildManager.tick(level);
    }
}
