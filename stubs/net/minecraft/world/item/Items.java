// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.world.item;

import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The game registers every item and reads display names from language files; this stub registers
 * only a few and writes each English name into Language itself.
 */
public final class Items {
    public static final Item f_41852_ = reg("air", "Air", new BlockItem("air", new Item.Properties()));
    public static final Item f_42616_ = item("emerald", "Emerald");
    public static final Item f_42690_ = reg("enchanted_book", "Enchanted Book", new EnchantedBookItem(new Item.Properties().m_41487_(1)));
    public static final Item f_42747_ = reg("totem_of_undying", "Totem of Undying", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42615_ = reg("written_book", "Written Book", new Item(new Item.Properties().m_41487_(16)));
    public static final Item f_42406_ = item("bread", "Bread");
    public static final Item f_42486_ = item("cooked_porkchop", "Cooked Porkchop");
    public static final Item f_42530_ = item("cooked_cod", "Cooked Cod");
    public static final Item f_42517_ = item("book", "Book");
    public static final Item f_42516_ = item("paper", "Paper");
    public static final Item f_42534_ = item("lapis_lazuli", "Lapis Lazuli");
    public static final Item f_42416_ = item("iron_ingot", "Iron Ingot");
    public static final Item f_42454_ = item("leather", "Leather");
    public static final Item f_42412_ = item("arrow", "Arrow");
    public static final Item f_42460_ = item("brick", "Brick");
    public static final Item f_42675_ = item("poisonous_potato", "Poisonous Potato");
    public static final Item f_41870_ = block("white_wool");

    static {
        // Unlike the game's items, these get no constant field.
        for (String[] i : new String[][] {
                {"bone", "Bone"}, {"gunpowder", "Gunpowder"}, {"ender_pearl", "Ender Pearl"}, {"gold_ingot", "Gold Ingot"},
                {"gold_nugget", "Gold Nugget"}, {"echo_shard", "Echo Shard"}, {"end_crystal", "End Crystal"},
                {"wither_skeleton_skull", "Wither Skeleton Skull"}, {"rotten_flesh", "Rotten Flesh"}, {"beef", "Raw Beef"},
                {"wheat", "Wheat"}, {"wheat_seeds", "Wheat Seeds"}, {"string", "String"}, {"diamond", "Diamond"},
                {"nether_star", "Nether Star"}, {"coal", "Coal"}, {"porkchop", "Raw Porkchop"}}) {
            item(i[0], i[1]);
        }
        for (String b : new String[] {"stone", "cobblestone", "dirt", "oak_planks", "oak_log", "glass_pane", "oak_stairs",
                "oak_door", "crafting_table", "torch", "oak_fence", "farmland", "cobblestone_slab", "structure_void"}) {
            block(b);
        }
        // Real iron tools and armor also carry a tier or material and durability; here they share
        // one Properties with a stack size of one.
        Item.Properties one = new Item.Properties().m_41487_(1);
        reg("iron_sword", "Iron Sword", new SwordItem(one));
        reg("iron_axe", "Iron Axe", new AxeItem(one));
        reg("shield", "Shield", new ShieldItem(one));
        reg("bow", "Bow", new BowItem(one));
        reg("crossbow", "Crossbow", new CrossbowItem(one));
        reg("trident", "Trident", new TridentItem(one));
        reg("iron_helmet", "Iron Helmet", new ArmorItem(EquipmentSlot.HEAD, one));
        reg("iron_chestplate", "Iron Chestplate", new ArmorItem(EquipmentSlot.CHEST, one));
        reg("iron_leggings", "Iron Leggings", new ArmorItem(EquipmentSlot.LEGS, one));
        reg("iron_boots", "Iron Boots", new ArmorItem(EquipmentSlot.FEET, one));
    }

    private Items() {}

    private static Item item(String id, String name) { return reg(id, name, new Item(new Item.Properties())); }

    private static Item block(String id) {
        return ForgeRegistries.ITEMS.register(new ResourceLocation(id), new BlockItem(id, new Item.Properties()));
    }

    private static Item reg(String id, String name, Item item) {
        Language.m_128107_().put("item.minecraft." + id, name);
        return ForgeRegistries.ITEMS.register(new ResourceLocation(id), item);
    }
}
