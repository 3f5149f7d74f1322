// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package host;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The host's part, shared by the example and the tests: starts the game with the mod, puts a player and
 * mobs in a world with a stone floor at y = 63, makes the player act, ticks, and reads what the player
 * was told, the open screen and the HUD as lines.
 */
public final class Driver {
    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = server.m_129783_();
    private final Minecraft minecraft = Minecraft.m_91087_();

    private Driver() {
        for (int x = -32; x <= 32; x++)
            for (int z = -32; z <= 32; z++) level.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
        minecraft.f_91080_ = null;
        minecraft.f_91073_ = level;
        minecraft.f_91074_ = null;
        minecraft.f_91066_.f_92062_ = false;
    }

    /** Starts the host with the mod, the game folder (config/ inside) at gameDir. */
    public static Driver start(Path gameDir) {
        ModLoader.load(gameDir);
        return new Driver();
    }

    /** A player joins; the first one is this process's client. */
    public ServerPlayer addPlayer(String name, double x, double z) {
        ServerPlayer player = new ServerPlayer(server, level, name);
        player.m_6034_(x, 64, z);
        login(player);
        return player;
    }

    public void login(ServerPlayer player) {
        player.m_9236_().m_7967_(player);
        if (minecraft.f_91074_ == null) minecraft.f_91074_ = player;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void logout(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.m_9236_().removeEntity(player);
    }

    /** The player dies and comes back as a new ServerPlayer, with nothing in hand: as Forge does, only the
     *  Player.PERSISTED_NBT_TAG compound of his persistent data goes over. */
    public ServerPlayer respawn(ServerPlayer dead) {
        dead.m_9236_().removeEntity(dead);
        ServerPlayer player = new ServerPlayer(server, level, dead.m_5446_().getString());
        player.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, dead.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG));
        player.m_6034_(0.5, 64, 0.5);
        level.m_7967_(player);
        if (minecraft.f_91074_ == dead) minecraft.f_91074_ = player;
        return player;
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> T spawn(String id, double x, double y, double z) {
        T entity = (T) ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(id)).m_20615_(level);
        entity.m_6034_(x, y, z);
        level.m_7967_(entity);
        return entity;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    public void hold(Player player, ItemStack stack) { player.m_21008_(InteractionHand.MAIN_HAND, stack); }

    public void lookAt(Player player, Vec3 point) {
        Vec3 d = point.m_82546_(player.m_146892_());
        player.m_146922_((float) Math.toDegrees(Math.atan2(d.f_82481_, d.f_82479_)) - 90.0F);
        player.m_146926_((float) -Math.toDegrees(Math.atan2(d.f_82480_, d.m_165924_())));
    }

    public void lookAt(Player player, Entity target) { lookAt(player, target.m_146892_()); }

    /** The player drops the stack ahead of him (ItemTossEvent). */
    public ItemEntity toss(ServerPlayer player, ItemStack stack) { return player.m_36176_(stack, true); }

    /** Right-click in the air with the item in hand. */
    public InteractionResult useItem(ServerPlayer player) {
        ItemStack held = player.m_21120_(InteractionHand.MAIN_HAND);
        // Calls the item's use directly. The game would first post Forge's RightClickItem event,
        // which this skips.
        return held.m_41720_().m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND).m_19089_();
    }

    /** Right-click on a face of a block with the item in hand. */
    public InteractionResult useItemOn(ServerPlayer player, BlockPos pos, Direction face) {
        Vec3 at = new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
        UseOnContext context = new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(at, face, pos, false));
        return player.m_21120_(InteractionHand.MAIN_HAND).m_41720_().m_6225_(context);
    }

    /** Right-click on an entity: Forge's EntityInteract; PASS when no listener took the click. */
    public InteractionResult interact(ServerPlayer player, Entity target) {
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, target);
        // Only the event is posted. When no listener cancels it, the entity's own interaction
        // never runs, unlike the game, which then calls it.
        return MinecraftForge.EVENT_BUS.post(event) ? event.getCancellationResult() : InteractionResult.PASS;
    }

    /** The player strikes the entity. */
    public boolean hit(ServerPlayer player, LivingEntity target, float damage) {
        player.m_6674_(InteractionHand.MAIN_HAND);
        // The damage is applied as given. The game's attack would also post AttackEntityEvent and
        // scale the damage by strength and enchantments.
        return target.m_6469_(player.m_269291_().m_269075_(player), damage);
    }

    public void changeDimension(ServerPlayer player, ResourceKey<Level> to) {
        player.changeDimension(server.m_129880_(to), new ITeleporter() {});
        if (player == minecraft.f_91074_) minecraft.f_91073_ = player.m_9236_();
    }

    public List<String> chat(ServerPlayer player) { return messages(player, false); }

    public List<String> actionBar(ServerPlayer player) { return messages(player, true); }

    private static List<String> messages(ServerPlayer player, boolean actionBar) {
        List<String> lines = new ArrayList<>();
        for (ServerPlayer.Message m : player.messages) {
            if (m.actionBar() == actionBar) lines.add(m.text().replaceAll("\u00a7.", ""));
        }
        return lines;
    }

    public Screen screen() { return minecraft.f_91080_; }

    /** The open screen drawn to lines (texts, then widgets as they are drawn). */
    public List<String> screenLines() {
        Screen screen = minecraft.f_91080_;
        if (screen == null) return List.of();
        GuiGraphics graphics = new GuiGraphics();
        screen.m_88315_(graphics, 0, 0, 0.0F);
        return graphics.lines();
    }

    public List<Button> buttons() {
        List<Button> buttons = new ArrayList<>();
        if (minecraft.f_91080_ != null) {
            for (AbstractWidget w : minecraft.f_91080_.m_6702_()) if (w instanceof Button b) buttons.add(b);
        }
        return buttons;
    }

    public static String label(AbstractWidget widget) { return widget.m_6035_().getString().replaceAll("\u00a7.", ""); }

    /** Presses the n-th active button whose label (without formatting) is the one given. */
    public void press(String label, int index) {
        int seen = 0;
        for (Button b : buttons()) {
            if (label(b).equals(label) && b.f_93623_ && seen++ == index) {
                b.m_5691_();
                return;
            }
        }
        throw new IllegalStateException("Pas de bouton actif \"" + label + "\" n°" + index + " sur " + screenLines());
    }

    public void press(String label) { press(label, 0); }

    /** Types into the n-th text field of the open screen. */
    public void type(int index, String text) {
        List<EditBox> boxes = new ArrayList<>();
        for (AbstractWidget w : minecraft.f_91080_.m_6702_()) if (w instanceof EditBox e) boxes.add(e);
        boxes.get(index).m_94144_(text);
    }

    /** The HUD overlays drawn to lines. */
    public List<String> hudLines() {
        GuiGraphics graphics = new GuiGraphics();
        for (NamedGuiOverlay overlay : GuiOverlayManager.getOverlays()) {
            overlay.overlay().render(new ForgeGui(minecraft), graphics, 0.0F, minecraft.guiWidth, minecraft.guiHeight);
        }
        return graphics.lines();
    }
}
