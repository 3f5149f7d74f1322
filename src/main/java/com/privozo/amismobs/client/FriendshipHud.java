/*
 * HUD overlay that draws a friendship bar under the crosshair for the entity id stored in
 * ClientFriendshipData. It draws nothing unless the HUD option is on, the data arrived less than
 * 1.2 s ago, no screen is open, a few client checks pass, and the id resolves to a living entity.
 * The bar, the name with its rank and the score line all use the last received points.
 */
package com.privozo.amismobs.client;

import com.privozo.amismobs.Config;
import com.privozo.amismobs.friendship.Friendship;
import com.privozo.amismobs.friendship.Gifts;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/** Barre d'amitié affichée sous le réticule. */
public final class FriendshipHud {

    private static final int BAR_WIDTH = 90;
    private static final int BAR_HEIGHT = 5;

    private FriendshipHud() {}

    public static final IGuiOverlay OVERLAY = (gui, graphics, partialTick, screenWidth, screenHeight) -> {
        if (!Config.HUD_ENABLED.get()) return;
        if (!ClientFriendshipData.isFresh()) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null || mc.f_91066_.f_92062_) return;
        if (mc.f_91080_ != null) return;

        Entity entity = mc.f_91073_.m_6815_(ClientFriendshipData.getEntityId());
        if (!(entity instanceof LivingEntity mob)) return;

        int points = ClientFriendshipData.getPoints();
        Friendship.Rang rang = Friendship.Rang.of(points);

        // Centré, juste sous le réticule.
        int x = screenWidth / 2 - BAR_WIDTH / 2;
        // The bar is 90 px wide and centred, 16 px below the screen centre; at width 320 it spans
        // x 115 to 205.
        int y = screenHeight / 2 + 16;

        // Cadre
        graphics.m_280509_(x - 1, y - 1, x + BAR_WIDTH + 1, y + BAR_HEIGHT + 1, 0xA0000000);

        // Remplissage selon l'amitié (sur 100 points).
        int filled = (int) (BAR_WIDTH * (points / 100.0F));
        // 50 points fill 45 px; a score of zero or less draws only the frame.
        if (filled > 0) {
            graphics.m_280509_(x, y, x + filled, y + BAR_HEIGHT, 0xFFE7557F);
        }

        // Texte : nom du mob + rang, puis score.
        String title = mob.m_5446_().getString() + " - " + rang.label();
        graphics.m_280137_(mc.f_91062_, title, screenWidth / 2, y - 12, 0xFFFFFF);

        String detail;
        // Below 100 points, the line adds the name of the item Gifts.forType gives for the mob's
        // type.
        if (points >= 100) {
            detail = points + "/100";
        } else {
            // Hint discret : quel cadeau il préfère.
            ItemStack liked = new ItemStack(Gifts.forType(mob.m_6095_()).item());
            detail = points + "/100  -  " + liked.m_41786_().getString();
        }
        graphics.m_280137_(mc.f_91062_, detail, screenWidth / 2, y + BAR_HEIGHT + 3, 0xB0B0B0);
    };
}
