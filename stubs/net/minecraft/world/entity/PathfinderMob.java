// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class PathfinderMob extends Mob {
    public PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) { super(type, level); }
}
