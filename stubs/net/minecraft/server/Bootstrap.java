// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.server;

import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

/** Fills the registries with the vanilla things of the stand-in. */
public final class Bootstrap {
    private static boolean done;

    private Bootstrap() {}

    /**
     * Registers only these entity types and seven enchantments, whereas the game's bootstrap
     * registers all vanilla content.
     */
    public static void m_135870_() {
        if (done) return;
        done = true;
        init(Blocks.class);
        init(Items.class);
        type("player", null, MobCategory.MISC, 0.6F, 1.8F, "Player", 20, 1);
        type("villager", Villager::new, MobCategory.MISC, 0.6F, 1.95F, "Villager", 20, 0)
                .memories.addAll(java.util.List.of(MemoryModuleType.f_26370_, MemoryModuleType.f_26371_));
        type("cow", PathfinderMob::new, MobCategory.CREATURE, 0.9F, 1.4F, "Cow", 10, 0);
        type("pig", PathfinderMob::new, MobCategory.CREATURE, 0.9F, 0.9F, "Pig", 10, 0);
        type("wolf", PathfinderMob::new, MobCategory.CREATURE, 0.6F, 0.85F, "Wolf", 8, 2);
        type("zombie", Monster::new, MobCategory.MONSTER, 0.6F, 1.95F, "Zombie", 20, 3);
        type("creeper", Monster::new, MobCategory.MONSTER, 0.6F, 1.7F, "Creeper", 20, 2);
        type("skeleton", Monster::new, MobCategory.MONSTER, 0.6F, 1.99F, "Skeleton", 20, 2);
        type("enderman", EnderMan::new, MobCategory.MONSTER, 0.6F, 2.9F, "Enderman", 40, 7);
        type("piglin", Monster::new, MobCategory.MONSTER, 0.6F, 1.95F, "Piglin", 16, 5).memories.addAll(java.util.List.of(
                MemoryModuleType.f_26370_, MemoryModuleType.f_26371_, MemoryModuleType.f_26372_));
        type("warden", Monster::new, MobCategory.MONSTER, 0.9F, 2.9F, "Warden", 500, 30);
        type("wither_skeleton", WitherSkeleton::new, MobCategory.MONSTER, 0.7F, 2.4F, "Wither Skeleton", 20, 4);
        type("wither", WitherBoss::new, MobCategory.MONSTER, 0.9F, 3.5F, "Wither", 300, 2);
        type("ender_dragon", EnderDragon::new, MobCategory.MONSTER, 16.0F, 8.0F, "Ender Dragon", 200, 0);
        type("item", null, MobCategory.MISC, 0.25F, 0.25F, "Item", 0, 0);
        type("dragon_fireball", null, MobCategory.MISC, 1.0F, 1.0F, "Dragon Fireball", 0, 0);
        enchantment("sharpness", "Sharpness", 5, false);
        enchantment("protection", "Protection", 4, false);
        enchantment("efficiency", "Efficiency", 5, false);
        enchantment("unbreaking", "Unbreaking", 3, false);
        enchantment("silk_touch", "Silk Touch", 1, false);
        enchantment("mending", "Mending", 1, true);
        enchantment("frost_walker", "Frost Walker", 2, true);
    }

    private static void init(Class<?> type) {
        try {
            Class.forName(type.getName(), true, type.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T extends Entity> EntityType<T> type(String id, EntityType.EntityFactory<T> factory, MobCategory category,
                                                         float width, float height, String name, double health, double attack) {
        EntityType<T> type = new EntityType<>(factory, category, width, height);
        // Health and attack are stored on the type here; in the game they come from each type's
        // attribute set, not from EntityType.
        type.maxHealth = health;
        type.attackDamage = attack;
        // English names go straight into the language table here; the game reads them from its
        // language files.
        Language.m_128107_().put("entity.minecraft." + id, name);
        return ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(id), type);
    }

    private static void enchantment(String id, String name, int maxLevel, boolean treasure) {
        Language.m_128107_().put("enchantment.minecraft." + id, name);
        ForgeRegistries.ENCHANTMENTS.register(new ResourceLocation(id), new Enchantment(maxLevel, treasure));
    }
}
