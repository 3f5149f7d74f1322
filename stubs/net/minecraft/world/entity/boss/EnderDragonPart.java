// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.world.entity.boss;

import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraftforge.entity.PartEntity;

public class EnderDragonPart extends PartEntity<EnderDragon> {
    public final String f_31010_;

    public EnderDragonPart(EnderDragon parent, String name) {
        super(parent);
        this.f_31010_ = name;
    }
}
