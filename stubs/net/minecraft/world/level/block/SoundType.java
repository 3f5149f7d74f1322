// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;

public class SoundType {
    private final SoundEvent placeSound;
    private final float pitch;

    public SoundType(SoundEvent placeSound, float pitch) {
        this.placeSound = placeSound;
        this.pitch = pitch;
    }

    public SoundEvent m_56777_() { return placeSound; }

    public float m_56774_() { return pitch; }
}
