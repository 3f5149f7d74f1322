package com.privozo.amismobs.friendship;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Points d'amitié (0 à 100) et réglages du joueur, par mob et par joueur, gardés dans les
 * données persistantes du mob : ils sont sauvés avec lui.
 */
public final class Friendship {

    private static final String ROOT = "amismobs_friendship";

    /** Les rangs du livre guide, page 2. */
    public enum Rang {
        INCONNU(0, "Inconnu"),
        CONNAISSANCE(10, "Connaissance"),
        AMI(30, "Ami"),
        BON_AMI(60, "Bon ami"),
        MEILLEUR_AMI(100, "Meilleur ami");

        private final int threshold;
        private final String label;

        Rang(int threshold, String label) {
            this.threshold = threshold;
            this.label = label;
        }

        /** Le plus haut rang atteint avec ces points. */
        public static Rang of(int points) {
            Rang reached = INCONNU;
            for (Rang rang : values()) {
                if (points >= rang.threshold) reached = rang;
            }
            return reached;
        }

        public boolean atLeast(Rang other) {
            return ordinal() >= other.ordinal();
        }

        public String label() {
            return label;
        }
    }

    private Friendship() {}

    private static CompoundTag root(LivingEntity mob) {
        CompoundTag data = mob.getPersistentData();
        if (!data.m_128441_(ROOT)) {
            data.m_128365_(ROOT, new CompoundTag());
        }
        return data.m_128469_(ROOT);
    }

    private static String key(String name, Player player) {
        return name + "_" + player.m_20148_();
    }

    public static int get(LivingEntity mob, Player player) {
        return root(mob).m_128451_(key("points", player));
    }

    /** Ajoute (ou retire) des points, bornés entre 0 et 100 ; renvoie le nouveau total. */
    public static int add(LivingEntity mob, Player player, int delta) {
        int points = Math.max(0, Math.min(100, get(mob, player) + delta));
        root(mob).m_128405_(key("points", player), points);
        return points;
    }

    /** Ami : il te suit, sauf si tu lui as dit de rester. */
    public static boolean isFollowAllowed(LivingEntity mob, Player player) {
        CompoundTag root = root(mob);
        return !root.m_128441_(key("follow", player)) || root.m_128471_(key("follow", player));
    }

    public static void setFollowAllowed(LivingEntity mob, Player player, boolean allowed) {
        root(mob).m_128379_(key("follow", player), allowed);
    }

    /** 0 passif, 1 hostiles, 2 ta cible, 3 tout, 4 liste. */
    public static int getCombatMode(LivingEntity mob, Player player) {
        return root(mob).m_128451_(key("combat", player));
    }

    public static void setCombatMode(LivingEntity mob, Player player, int mode) {
        root(mob).m_128405_(key("combat", player), mode);
    }

    /** Les types d'entités (ids) que le joueur a cochés pour le mode liste. */
    public static Set<String> getTargetTypes(LivingEntity mob, Player player) {
        Set<String> types = new LinkedHashSet<>();
        ListTag list = root(mob).m_128437_(key("targets", player), Tag.TAG_STRING);
        for (int i = 0; i < list.size(); i++) {
            types.add(list.m_128778_(i));
        }
        return types;
    }

    public static void setTargetTypes(LivingEntity mob, Player player, List<String> types) {
        ListTag list = new ListTag();
        for (String type : types) {
            list.add(StringTag.m_129297_(type));
        }
        root(mob).m_128365_(key("targets", player), list);
    }

    /** Membre de l'escouade du joueur. */
    public static boolean isCompanion(LivingEntity mob, Player player) {
        return root(mob).m_128471_(key("companion", player));
    }

    public static void setCompanion(LivingEntity mob, Player player, boolean companion) {
        root(mob).m_128379_(key("companion", player), companion);
    }

    /** Heure de jeu de la dernière faveur ; un mob jamais sollicité ne fait pas attendre. */
    public static long getLastRequest(LivingEntity mob, Player player) {
        CompoundTag root = root(mob);
        return root.m_128441_(key("request", player)) ? root.m_128454_(key("request", player)) : Long.MIN_VALUE / 2;
    }

    public static void setLastRequest(LivingEntity mob, Player player, long gameTime) {
        root(mob).m_128356_(key("request", player), gameTime);
    }

    /** Libellé du bouton de combat du carnet (livre guide, page 5). */
    public static String combatLabel(int mode) {
        return switch (mode) {
            case 1 -> "Hostiles";
            case 2 -> "Ta cible";
            case 3 -> "Tout";
            case 4 -> "Liste";
            default -> "Passif";
        };
    }
}
