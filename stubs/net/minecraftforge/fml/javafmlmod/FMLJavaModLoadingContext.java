// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.BusBuilder;
import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current = new FMLJavaModLoadingContext();
    private final IEventBus modBus = BusBuilder.builder();

    public static FMLJavaModLoadingContext get() { return current; }

    /** A fresh context for the next mod the loader constructs. */
    public static void reset() { current = new FMLJavaModLoadingContext(); }

    public IEventBus getModEventBus() { return modBus; }
}
