/*
 * Lets a player mark a build site with the plan. Using it on a block saves the target position in
 * the stack's tag and reports it to BuildManager.mark, and site reads that saved position back
 * later. Using it in the air only reminds the player of that order of steps.
 */
package com.privozo.amismobs.item;

import com.privozo.amismobs.build.BuildManager;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * Plan de construction : clic droit sur le sol pour marquer le centre du
 * chantier, puis clic droit dessus sur un villageois ami pour commencer le travail.
 */
public class PlanItem extends Item {

    /**
     * Tag key that holds the site as one number derived from the position; site decodes the same
     * key.
     */
    public static final String SITE_TAG = "amismobs_site";

    public PlanItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        Player player = context.m_43723_();
        if (player == null) return InteractionResult.PASS;

        // Clicking the top face of a block targets the block above it, so the site sits on the
        // surface. Any other face targets the clicked block itself.
        BlockPos target = context.m_43719_() == Direction.UP
                ? context.m_8083_().m_7494_()
                : context.m_8083_();

        // The tag write, the BuildManager call and the message happen only on the server. Both
        // sides still return SUCCESS below.
        if (!level.f_46443_ && player instanceof ServerPlayer sp && level instanceof ServerLevel server) {
            context.m_43722_().m_41784_().m_128356_(SITE_TAG, target.m_121878_());
            BuildManager.mark(server, sp, target);
            sp.m_5661_(Component.m_237113_("§aCentre du chantier : §f"
                    + target.m_123341_() + " " + target.m_123342_() + " " + target.m_123343_()
                    + " §8- clic droit sur un villageois ami"), true);
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * Returns the saved site, or the fallback player's current position when the stack has no tag
     * or no site key. So fallback must not be null for an unmarked plan.
     */
    public static BlockPos site(ItemStack stack, Player fallback) {
        if (stack.m_41782_() && stack.m_41783_().m_128441_(SITE_TAG)) {
            return BlockPos.m_122022_(stack.m_41783_().m_128454_(SITE_TAG));
        }
        return fallback.m_20183_();
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!level.f_46443_) {
            player.m_5661_(Component.m_237113_(
                    "§7Marque d'abord le sol avec le plan, puis clic droit sur un villageois ami."), true);
        }
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }
}
