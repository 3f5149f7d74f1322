/*
 * Builds the mod's single SimpleChannel and registers every packet type on it with its encoder,
 * decoder and handler, then offers two send helpers. register must run before any send. Until it
 * does, CHANNEL is null and toClient and toServer drop the message silently. Both sides accept
 * only a peer whose protocol version string equals VERSION.
 */
package com.privozo.amismobs.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Canal réseau principal. L'ordre d'enregistrement fixe l'id de chaque paquet,
 * il ne faut donc pas le changer.
 */
public final class ModNetwork {

    /**
     * A peer with a different string is refused, so changing this value marks an incompatible
     * change to the packet list or formats.
     */
    private static final String VERSION = "1";
    public static SimpleChannel CHANNEL;

    private ModNetwork() {
    }

    public static void register() {
        CHANNEL = NetworkRegistry.ChannelBuilder.named(
                        new ResourceLocation("amismobs", "main"))
                .networkProtocolVersion(() -> VERSION)
                .clientAcceptedVersions(VERSION::equals)
                .serverAcceptedVersions(VERSION::equals)
                .simpleChannel();

        // Ids follow the order of these calls starting at 0, so FriendshipSyncPacket gets 0 and
        // BuildRequestPacket gets 14. Client and server must register the same list in the same
        // order, so a new packet belongs at the end.
        int id = 0;
        CHANNEL.registerMessage(id++, FriendshipSyncPacket.class, FriendshipSyncPacket::encode, FriendshipSyncPacket::new, FriendshipSyncPacket::handle);
        CHANNEL.registerMessage(id++, CarnetPacket.class, CarnetPacket::encode, CarnetPacket::new, CarnetPacket::handle);
        CHANNEL.registerMessage(id++, ToggleFollowPacket.class, ToggleFollowPacket::encode, ToggleFollowPacket::new, ToggleFollowPacket::handle);
        CHANNEL.registerMessage(id++, SetCombatModePacket.class, SetCombatModePacket::encode, SetCombatModePacket::new, SetCombatModePacket::handle);
        CHANNEL.registerMessage(id++, SetTargetTypesPacket.class, SetTargetTypesPacket::encode, SetTargetTypesPacket::new, SetTargetTypesPacket::handle);
        CHANNEL.registerMessage(id++, RequestOptionsPacket.class, RequestOptionsPacket::encode, RequestOptionsPacket::new, RequestOptionsPacket::handle);
        CHANNEL.registerMessage(id++, RequestPacket.class, RequestPacket::encode, RequestPacket::new, RequestPacket::handle);
        CHANNEL.registerMessage(id++, WitherScreenPacket.class, WitherScreenPacket::encode, WitherScreenPacket::new, WitherScreenPacket::handle);
        CHANNEL.registerMessage(id++, WitherOrderPacket.class, WitherOrderPacket::encode, WitherOrderPacket::new, WitherOrderPacket::handle);
        CHANNEL.registerMessage(id++, SquadScreenPacket.class, SquadScreenPacket::encode, SquadScreenPacket::new, SquadScreenPacket::handle);
        CHANNEL.registerMessage(id++, SquadTogglePacket.class, SquadTogglePacket::encode, SquadTogglePacket::new, SquadTogglePacket::handle);
        CHANNEL.registerMessage(id++, EquipScreenPacket.class, EquipScreenPacket::encode, EquipScreenPacket::new, EquipScreenPacket::handle);
        CHANNEL.registerMessage(id++, EquipPacket.class, EquipPacket::encode, EquipPacket::new, EquipPacket::handle);
        CHANNEL.registerMessage(id++, BuildScreenPacket.class, BuildScreenPacket::encode, BuildScreenPacket::new, BuildScreenPacket::handle);
        CHANNEL.registerMessage(id++, BuildRequestPacket.class, BuildRequestPacket::encode, BuildRequestPacket::new, BuildRequestPacket::handle);
    }

    public static void toClient(ServerPlayer player, Object message) {
        if (CHANNEL == null) return;
        // Sends the message to that one player only.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), message);
    }

    public static void toServer(Object message) {
        if (CHANNEL == null) return;
        // Sends the message from the client to the server it is connected to.
        CHANNEL.sendToServer(message);
    }
}
