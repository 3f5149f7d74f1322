// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.world.entity.boss.enderdragon.phases;

public class EnderDragonPhase {
    public static final EnderDragonPhase f_31377_ = new EnderDragonPhase("HoldingPattern");
    public static final EnderDragonPhase f_31387_ = new EnderDragonPhase("Hover");

    private final String name;

    private EnderDragonPhase(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
