package com.privozo.amismobs;

import com.privozo.amismobs.client.FriendshipHud;
import com.privozo.amismobs.dragon.DragonPhases;
import com.privozo.amismobs.entity.ModEntities;
import com.privozo.amismobs.item.ModItems;
import com.privozo.amismobs.network.ModNetwork;
import com.privozo.amismobs.util.GuideBook;
import com.privozo.amismobs.util.RequestUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** Point d'entrée du mod : registres, réglages, réseau, HUD et livre guide. */
@Mod(AmisMobs.MODID)
public class AmisMobs {

    /**
     * Also used by the subscriber annotations below, so each of them listens for this mod only.
     */
    public static final String MODID = "amismobs";
    /**
     * Named for display; it does not use MODID.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger("Amis des Mobs");

    /** Clé de persistance (gardée après la mort) : le joueur a déjà reçu son livre guide. */
    private static final String GUIDE_TAG = "amismobs_guide";

    /**
     * The registries are attached to the mod bus here, in the constructor, so they are in place
     * before the registry events they wait for fire.
     */
    public AmisMobs() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModItems.ITEMS.register(modBus);
        ModEntities.ENTITIES.register(modBus);
        // COMMON config exists on both sides; the tests change its values while they run.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    /** Bus du mod : le canal réseau et le dragon, une fois les registres remplis. */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class Setup {
        @SubscribeEvent
        public static void commonSetup(FMLCommonSetupEvent event) {
            // Common setup handlers may run off the main thread; enqueueWork defers this block to
            // it, one mod at a time.
            event.enqueueWork(() -> {
                ModNetwork.register();
                DragonPhases.init();
            });
        }
    }

    /** Client : la barre d'amitié, et une selle de dragon qui ne se dessine pas. */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientSetup {
        @SubscribeEvent
        public static void registerOverlays(RegisterGuiOverlaysEvent event) {
            // Drawn above every other overlay.
            event.registerAboveAll("friendship_hud", FriendshipHud.OVERLAY);
        }

        @SubscribeEvent
        public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
            // The seat draws nothing, but every entity type still needs a renderer on the client.
            event.registerEntityRenderer(ModEntities.DRAGON_SEAT.get(), NoopRenderer::new);
        }
    }

    /** Bus du jeu : le livre guide à la première connexion, les demandes oubliées au départ. */
    @Mod.EventBusSubscriber(modid = MODID)
    public static class PlayerEvents {
        @SubscribeEvent
        public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
            Player player = event.getEntity();
            CompoundTag data = player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
            // Return early so the book is given once per player, across deaths too.
            if (data.m_128471_(GUIDE_TAG)) return;
            data.m_128379_(GUIDE_TAG, true);
            // Writing the compound back keeps the flag even when the lookup above handed out a new
            // compound instead of a stored one.
            player.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, data);
            // The flag is set before this, so a give that does not land is not tried again.
            player.m_150109_().m_150079_(GuideBook.create());
        }

        @SubscribeEvent
        public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
            // Drops whatever RequestUtil keeps for the leaving player.
            RequestUtil.forget(event.getEntity().m_20148_());
        }
    }
}
