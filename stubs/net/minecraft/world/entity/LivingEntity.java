// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    public boolean f_20911_;
    public int f_20913_;
    public float f_20902_;
    public float f_20883_;

    private float health;
    private boolean baby;
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Brain<?> brain;
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes.put(Attributes.f_22276_, new AttributeInstance(type.maxHealth));
        if (type.attackDamage > 0) attributes.put(Attributes.f_22281_, new AttributeInstance(type.attackDamage));
        this.health = (float) type.maxHealth;
        this.brain = new Brain<>(type.memories);
    }

    public Brain<?> m_6274_() { return brain; }
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }
    public float m_21223_() { return health; }
    public float m_21233_() { return (float) attributes.get(Attributes.f_22276_).m_22135_(); }
    public void m_21153_(float value) { health = Math.max(0, Math.min(value, m_21233_())); }
    public boolean m_6162_() { return baby; }
    public void m_6863_(boolean value) { baby = value; }

    @Override public boolean m_6084_() { return super.m_6084_() && health > 0; }

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public boolean m_7292_(MobEffectInstance effect) {
        // A new instance replaces any instance of the same effect outright and never wears off.
        // The game first asks Forge through MobEffectEvent.Applicable, merges with a stronger or
        // longer instance, and counts the duration down.
        effects.put(effect.m_19544_(), effect);
        return true;
    }

    public boolean m_21219_() {
        boolean any = !effects.isEmpty();
        effects.clear();
        return any;
    }

    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }

    public void m_6674_(InteractionHand hand) {
        f_20913_ = -1;
        f_20911_ = true;
    }

    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != m_9236_()) return false;
        Vec3 from = m_146892_(), to = other.m_146892_();
        return m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this))
                .m_6662_() == HitResult.Type.MISS;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || !m_6084_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) return false;
        // Health drops by the hurt event's amount with nothing in between: no armor reduction, no
        // LivingDamageEvent and no invulnerability window. So a second hit in the same tick lands
        // in full, unlike in the game.
        health = Math.max(0, health - hurt.getAmount());
        if (health <= 0) m_6667_(source);
        return true;
    }

    /** Death: Forge's LivingDeathEvent first; a cancelled death leaves the entity as the listener left it. */
    public void m_6667_(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        // The entity is removed at once and drops nothing, whereas in the game a dying living
        // entity drops its loot and stays for a death animation before it goes.
        m_146870_();
    }

    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        m_8107_();
    }

    public void m_8107_() {
        if (f_20911_ && ++f_20913_ >= 6) {
            f_20913_ = 0;
            f_20911_ = false;
        }
    }
}
