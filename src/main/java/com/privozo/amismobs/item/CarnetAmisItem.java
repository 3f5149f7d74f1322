package com.privozo.amismobs.item;

import com.privozo.amismobs.util.CarnetUtil;
import com.privozo.amismobs.util.SquadUtil;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Carnet d'amis : clic droit dans le vide pour la liste des amis autour de soi, accroupi pour
 * l'escouade. Le clic droit sur un mob (faveurs) passe par FriendshipEvents.
 */
public class CarnetAmisItem extends Item {

    public CarnetAmisItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!level.f_46443_ && player instanceof ServerPlayer sp) {
            if (sp.m_6144_()) {
                SquadUtil.send(sp);
            } else {
                CarnetUtil.send(sp);
            }
        }
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }
}
