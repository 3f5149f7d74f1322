// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraftforge.client.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {
    private final String modId;

    public RegisterGuiOverlaysEvent(String modId) { this.modId = modId; }

    public void registerAboveAll(String id, IGuiOverlay overlay) {
        // Appends straight to the shared list with no duplicate check; Forge rejects an overlay id
        // registered twice.
        GuiOverlayManager.getOverlays().add(new NamedGuiOverlay(new ResourceLocation(modId, id), overlay));
    }
}
