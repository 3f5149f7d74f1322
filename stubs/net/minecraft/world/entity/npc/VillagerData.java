// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.world.entity.npc;

public class VillagerData {
    private final VillagerProfession profession;

    public VillagerData(VillagerProfession profession) { this.profession = profession; }

    public VillagerProfession m_35571_() { return profession; }
}
