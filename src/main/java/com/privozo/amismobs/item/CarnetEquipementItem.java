package com.privozo.amismobs.item;

import net.minecraft.world.item.Item;

/** Carnet d'équipement : le clic droit sur un ami est géré par EquipEvents. */
public class CarnetEquipementItem extends Item {

    public CarnetEquipementItem(Item.Properties properties) {
        super(properties);
    }
}
