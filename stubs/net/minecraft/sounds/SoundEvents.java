// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.sounds;

/**
 * Plain sound events built from their id text, not registered as in the game.
 */
public final class SoundEvents {
    public static final SoundEvent f_11675_ = new SoundEvent("item.armor.equip_generic");
    public static final SoundEvent f_11896_ = new SoundEvent("entity.ender_dragon.shoot");
    public static final SoundEvent f_12019_ = new SoundEvent("entity.item.pickup");
    public static final SoundEvent f_12275_ = new SoundEvent("entity.player.levelup");
    public static final SoundEvent f_12316_ = new SoundEvent("entity.player.attack.strong");
    public static final SoundEvent f_12509_ = new SoundEvent("entity.villager.yes");
    public static final SoundEvent f_144243_ = new SoundEvent("entity.generic.eat");

    private SoundEvents() {}
}
