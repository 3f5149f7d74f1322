// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class ServerPlayer extends Player {
    /** What the player was told, in order (chat and action bar). */
    public record Message(String text, boolean actionBar) {}

    public final List<Message> messages = new ArrayList<>();
    private final MinecraftServer server;
    private final String name;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(cast(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("player"))), level);
        this.server = server;
        this.name = name;
    }

    @SuppressWarnings("unchecked")
    private static <T> T cast(Object o) { return (T) o; }

    @Override public Component m_5446_() { return Component.m_237113_(name); }

    /**
     * The text and its action-bar flag are only appended to messages; the game sends them to the
     * player's client instead.
     */
    @Override public void m_5661_(Component message, boolean actionBar) { messages.add(new Message(message.getString(), actionBar)); }

    @Override public MinecraftServer m_20194_() { return server; }

    @Override
    public Entity changeDimension(ServerLevel destination, ITeleporter teleporter) {
        ResourceKey<Level> from = m_9236_().m_46472_();
        Entity moved = super.changeDimension(destination, teleporter);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from, destination.m_46472_()));
        return moved;
    }
}
