/*
 * Registers the mod's three items under the "amismobs" namespace through a deferred register. On
 * the mod event bus, it adds them to one creative tab when that tab's contents are built. Each
 * RegistryObject is a handle whose supplier builds its item only when the registry runs, not when
 * this class loads.
 */
package com.privozo.amismobs.item;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "amismobs", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModItems {

    /**
     * The string passed to each register call becomes that item's id inside this namespace.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "amismobs");

    public static final RegistryObject<Item> CARNET_AMIS = ITEMS.register("carnet_amis",
            () -> new CarnetAmisItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> CARNET_EQUIPEMENT = ITEMS.register("carnet_equipement",
            () -> new CarnetEquipementItem(new Item.Properties().m_41487_(1)));

    /** plan à marquer au sol, bâti ensuite par un villageois ami */
    public static final RegistryObject<Item> PLAN_CONSTRUCTION = ITEMS.register("plan_construction",
            () -> new PlanItem(new Item.Properties().m_41487_(1)));

    @SubscribeEvent
    public static void addToCreativeTab(BuildCreativeModeTabContentsEvent event) {
        // Only the tab matching this key gets the items; the event for every other tab passes
        // through unchanged.
        if (event.getTabKey() == CreativeModeTabs.f_256869_) {
            event.accept(CARNET_AMIS);
            event.accept(CARNET_EQUIPEMENT);
            event.accept(PLAN_CONSTRUCTION);
        }
    }
}
