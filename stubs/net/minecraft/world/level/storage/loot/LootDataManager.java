// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** A few plain loot tables of the stand-in, by id. */
public class LootDataManager {
    private final Map<ResourceLocation, LootTable> tables = new HashMap<>();

    public LootDataManager() {
        table("zombie", new LootTable.Entry("rotten_flesh", 0, 2));
        table("cow", new LootTable.Entry("leather", 0, 2), new LootTable.Entry("beef", 1, 3));
        table("creeper", new LootTable.Entry("gunpowder", 0, 2));
        table("skeleton", new LootTable.Entry("bone", 0, 2), new LootTable.Entry("arrow", 0, 2));
        table("enderman", new LootTable.Entry("ender_pearl", 0, 1));
        table("wither_skeleton", new LootTable.Entry("coal", 0, 1), new LootTable.Entry("bone", 0, 2));
    }

    private void table(String mob, LootTable.Entry... entries) {
        tables.put(new ResourceLocation("entities/" + mob), new LootTable(entries));
    }

    public LootTable m_278676_(ResourceLocation id) { return tables.getOrDefault(id, LootTable.f_79105_); }
}
