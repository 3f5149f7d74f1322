package com.privozo.amismobs.ai;

import com.privozo.amismobs.Config;

import java.util.EnumSet;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.behavior.EntityTracker;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.player.Player;

/**
 * But de mêlée d'un allié : il rejoint sa cible actuelle (jamais un joueur) et la frappe
 * au corps à corps.
 */
public class AllyAttackGoal extends Goal {

    /** Ticks entre deux coups. */
    private static final int ATTACK_COOLDOWN = 20;

    private final PathfinderMob mob;
    private LivingEntity target;
    private int cooldown;

    public AllyAttackGoal(PathfinderMob mob) {
        this.mob = mob;
        // Goals that claim MOVE or LOOK cannot run at the same time as this one.
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity t = mob.m_5448_();
        // Players and the mob itself are never accepted as targets, and neither is a target that
        // fails the check on the second condition.
        if (t == null || !t.m_6084_() || t instanceof Player || t == mob) return false;
        target = t;
        return true;
    }

    /**
     * Continuing re-runs the start check, so the goal stops when the target becomes invalid or the
     * distance reaches 32 blocks. The distance is compared squared: 32 * 32 = 1024.
     */
    @Override
    public boolean m_8045_() {
        // Abandonne la poursuite si la cible passe au-delà de 32 blocs.
        return m_8036_() && mob.m_20280_(target) < 32.0 * 32.0;
    }

    @Override
    public void m_8041_() {
        // The target is re-read on the next start, so nothing stale is kept here.
        target = null;
        mob.m_6710_(null);
        mob.m_21573_().m_26573_();
    }

    @Override
    public boolean m_183429_() {
        // Returning true keeps the tick method running every tick, so ATTACK_COOLDOWN counts real
        // ticks.
        return true;
    }

    @Override
    public void m_8037_() {
        if (target == null) return;
        mob.m_21563_().m_24960_(target, 30F, 30F);
        // reach is compared with dist as a squared value. With both widths at 0.6: 1.2 * 1.2 + 0.6
        // = 2.04.
        double reach = mob.m_20205_() * 2.0F * mob.m_20205_() * 2.0F + target.m_20205_();
        double dist = mob.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        if (dist > reach) {
            moveToward();
        } else {
            // À portée : on s'arrête et on frappe dès que le délai est écoulé.
            mob.m_21573_().m_26573_();
            if (cooldown <= 0) {
                strike();
                cooldown = ATTACK_COOLDOWN;
            }
        }
        // This decrement also runs in the tick of the strike, so a mob that stays in reach hits
        // every 20 ticks. The count keeps falling during the chase, so a mob can hit as soon as it
        // arrives.
        if (cooldown > 0) cooldown--;
    }

    /** Marche vers la cible par la mémoire de cerveau si le mob en a une, sinon
     *  la navigation directe en repli. */
    private void moveToward() {
        // The walk target uses speed 0.7 and stops within 1 block. The second memory makes the mob
        // keep its eyes on the target.
        if (mob.m_6274_().m_21876_(MemoryModuleType.f_26370_, MemoryStatus.REGISTERED)) {
            mob.m_6274_().m_21879_(MemoryModuleType.f_26370_,
                    new WalkTarget(new EntityTracker(target, false), 0.7F, 1));
            mob.m_6274_().m_21879_(MemoryModuleType.f_26371_, new EntityTracker(target, true));
        } else {
            mob.m_21573_().m_5624_(target, 1.2);
        }
    }

    /** Frappe au corps à corps : les dégâts du mob (attribut de dégâts d'attaque), ou la valeur
     *  PASSIVE_DAMAGE de la config si le mob n'en a pas. */
    private void strike() {
        float passiveDamage = Config.PASSIVE_DAMAGE.get().floatValue();
        AttributeInstance att = mob.m_21051_(Attributes.f_22281_);
        // The attack attribute is used only when it exists and is positive.
        float dmg = (att != null && att.m_22135_() > 0) ? (float) att.m_22135_() : passiveDamage;
        // With passiveAttackDamage at 0, a mob that has no attack value never swings.
        if (dmg <= 0) return;
        mob.m_6674_(InteractionHand.MAIN_HAND);
        target.m_6469_(mob.m_269291_().m_269333_(mob), dmg);
        mob.m_9236_().m_5594_(null, mob.m_20183_(), SoundEvents.f_12316_,
                SoundSource.NEUTRAL, 0.7F, 1.0F);
    }
}
