/*
 * Declares every tunable value of the mod and gathers them into one ForgeConfigSpec. All values
 * are created in a single static block: each push opens a named section, the define calls inside
 * it add keys with a default and, for numbers, an allowed range, and each pop closes the section.
 * SPEC is built only after every key exists. Other code reads the current value through the static
 * handles, as AllyAttackGoal does with PASSIVE_DAMAGE.get().
 */
package com.privozo.amismobs;

import net.minecraftforge.common.ForgeConfigSpec;

/** Réglages exposés aux modpacks (et au joueur). */
public final class Config {

    /**
     * Assigned last in the static block, so it contains every key defined above it. The handles
     * below become usable once this spec is loaded.
     */
    public static final ForgeConfigSpec SPEC;

    /**
     * Key pointsMultiplier, default 1.0, accepted range 0.1 to 10.0.
     */
    public static final ForgeConfigSpec.DoubleValue POINTS_MULTIPLIER;
    /**
     * Key hurtPenalty, an integer from 0 to 100, default 15.
     */
    public static final ForgeConfigSpec.IntValue HURT_PENALTY;
    public static final ForgeConfigSpec.BooleanValue MOBS_FOLLOW;

    public static final ForgeConfigSpec.BooleanValue ALLY_COMBAT;
    /**
     * Key combatRange, in blocks, from 4 to 48, default 16.
     */
    public static final ForgeConfigSpec.IntValue COMBAT_RANGE;
    /**
     * Stored under the key passiveAttackDamage, not under the field's name, with a range of 0.0 to
     * 20.0. AllyAttackGoal falls back to it when the mob has no positive attack damage value.
     */
    public static final ForgeConfigSpec.DoubleValue PASSIVE_DAMAGE;

    /**
     * Capped at 0.9, so the discount never reaches the full price. The default 0.6 means 60
     * percent off.
     */
    public static final ForgeConfigSpec.DoubleValue MAX_DISCOUNT;
    public static final ForgeConfigSpec.BooleanValue FREE_BOOKS;

    public static final ForgeConfigSpec.IntValue REQUEST_COST;
    /**
     * In seconds, from 0 to 3600, default 60.
     */
    public static final ForgeConfigSpec.IntValue REQUEST_COOLDOWN;
    public static final ForgeConfigSpec.BooleanValue REQUEST_TREASURE;

    public static final ForgeConfigSpec.BooleanValue RETURN_GIFTS;
    /**
     * Read as a one-in-X chance per second, so the default 120 gives about one gift every 120
     * seconds on average. The range is 5 to 6000.
     */
    public static final ForgeConfigSpec.IntValue GIFT_CHANCE;

    public static final ForgeConfigSpec.BooleanValue HUD_ENABLED;

    public static final ForgeConfigSpec.BooleanValue DRAGON_RIDING;
    public static final ForgeConfigSpec.DoubleValue DRAGON_SPEED;
    public static final ForgeConfigSpec.BooleanValue DRAGON_GRIEFING;
    /**
     * Integer from 8 to 128, default 32.
     */
    public static final ForgeConfigSpec.IntValue WITHER_RADIUS;

    static {
        // Builder is local to the static block. Each push must be matched by a pop before the next
        // section starts, or the keys would nest under the previous section.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        b.push("wither");
        WITHER_RADIUS = b
                .comment("Rayon d'autorite du wither sur les wither-squelettes, autour de lui ET autour de toi")
                .defineInRange("witherRadius", 32, 8, 128);
        b.pop();

        b.push("dragon");
        DRAGON_RIDING = b.comment("Chevaucher l'ender dragon devenu ami")
                .define("dragonRiding", true);
        DRAGON_SPEED = b.comment("Vitesse de vol du dragon monte")
                .defineInRange("dragonSpeed", 0.9, 0.2, 3.0);
        DRAGON_GRIEFING = b.comment("Le dragon casse les blocs sur son passage quand il est monte")
                .define("dragonGriefing", false);
        b.pop();

        b.push("amitie");
        POINTS_MULTIPLIER = b.comment("Multiplicateur de points gagnes par cadeau (2.0 = deux fois plus rapide)")
                .defineInRange("pointsMultiplier", 1.0, 0.1, 10.0);
        HURT_PENALTY = b.comment("Points perdus quand tu frappes un mob. 0 = pas de penalite")
                .defineInRange("hurtPenalty", 15, 0, 100);
        ALLY_COMBAT = b.comment("Les amis peuvent se battre pour toi (modes reglables dans le carnet)")
                .define("allyCombat", true);
        COMBAT_RANGE = b.comment("Distance a laquelle un ami cherche une cible, en blocs")
                .defineInRange("combatRange", 16, 4, 48);
        PASSIVE_DAMAGE = b.comment("Degats infliges par un mob normalement pacifique (vache, villageois...) devenu combattant")
                .defineInRange("passiveAttackDamage", 3.0, 0.0, 20.0);
        MOBS_FOLLOW = b.comment("Les mobs amis te suivent")
                .define("mobsFollow", true);
        b.pop();

        b.push("villageois");
        MAX_DISCOUNT = b.comment("Reduction maximale au rang Meilleur ami. 0.6 = -60%")
                .defineInRange("maxDiscount", 0.6, 0.0, 0.9);
        FREE_BOOKS = b.comment("Au rang Meilleur ami, les livres enchantes du bibliothecaire tombent a 1 emeraude")
                .define("freeBooks", true);
        b.pop();

        b.push("faveurs");
        REQUEST_COST = b.comment("Points d'amitie depenses pour chaque faveur demandee")
                .defineInRange("requestCost", 30, 0, 100);
        REQUEST_COOLDOWN = b.comment("Delai entre deux faveurs demandees au meme mob, en secondes")
                .defineInRange("requestCooldown", 60, 0, 3600);
        REQUEST_TREASURE = b.comment("Autoriser les enchantements de tresor (Raccommodage, Marche du feu...)")
                .define("requestTreasureEnchants", true);
        b.pop();

        b.push("cadeaux");
        RETURN_GIFTS = b.comment("Les mobs amis t'offrent des cadeaux")
                .define("returnGifts", true);
        GIFT_CHANCE = b.comment("1 chance sur X par seconde qu'un mob ami offre un cadeau (120 = environ 1 toutes les 2 min)")
                .defineInRange("giftChance", 120, 5, 6000);
        b.pop();

        b.push("affichage");
        HUD_ENABLED = b.comment("Barre d'amitie a l'ecran quand tu regardes un mob")
                .define("hud", true);
        b.pop();

        // Freezes the definitions. Nothing defined after this point would belong to the spec.
        SPEC = b.build();
    }

    /**
     * Private so the class is never instantiated; it only holds static fields.
     */
    private Config() {
    }
}
