// Stand-in for Minecraft's LivingEntity (Meme Mobs stand-in game): health, attributes, hands, hurting and death
// with drops, and each tick its AI step then travel by the delta movement under gravity and drag.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Adds health, attributes, hand items and hurting to an entity, and each tick runs the AI step and
 * then travels with gravity and drag.
 */
public abstract class LivingEntity extends Entity {
    public static final double GRAVITY = 0.08;

    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final EnumMap<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private float health;
    public float yHeadRot;
    public float yBodyRot;
    public float yHeadRotO;
    public int hurtTime;
    public int deathTime;
    protected int lastHurtByPlayerTime;
    @Nullable protected Player lastHurtByPlayer;
    @Nullable private LivingEntity lastHurtByMob;
    private int lastHurtByMobTime;
    private boolean dead;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.hasSupplier(type) ? DefaultAttributes.getSupplier(type) : createLivingAttributes().build();
        // Only these five attributes are copied from the supplier, where Minecraft's attribute map
        // covers every attribute the supplier has.
        for (Holder<Attribute> attribute : new Holder[]{Attributes.MAX_HEALTH, Attributes.MOVEMENT_SPEED, Attributes.FOLLOW_RANGE, Attributes.STEP_HEIGHT, Attributes.ATTACK_DAMAGE}) {
            if (supplier.hasAttribute(attribute)) attributes.put(attribute, new AttributeInstance(supplier.getBaseValue(attribute)));
        }
        this.health = getMaxHealth();
        for (InteractionHand hand : InteractionHand.values()) hands.put(hand, ItemStack.EMPTY);
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.MOVEMENT_SPEED).add(Attributes.STEP_HEIGHT);
    }

    @Nullable
    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.get(attribute); }

    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeInstance instance = attributes.get(attribute);
        if (instance == null) throw new IllegalArgumentException("Entity has no attribute " + attribute.value().name());
        return instance.getValue();
    }

    @Override
    public float maxUpStep() {
        AttributeInstance step = attributes.get(Attributes.STEP_HEIGHT);
        return step == null ? 0.6F : (float) step.getValue();
    }

    // ---- health ----
    public float getHealth() { return health; }

    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, getMaxHealth())); }

    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }

    @Override
    public boolean isAlive() { return !isRemoved() && health > 0; }

    public boolean isDeadOrDying() { return health <= 0; }

    public boolean isBaby() { return false; }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // No invulnerability time, armor or damage reduction applies, so each hit takes the full
        // amount, unlike Minecraft.
        if (level().isClientSide || isDeadOrDying()) return false;
        if (source.getEntity() instanceof Player player) {
            lastHurtByPlayer = player;
            lastHurtByPlayerTime = 100;
        }
        if (source.getEntity() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTime = tickCount;
        }
        hurtTime = 10;
        setHealth(health - amount);
        if (isDeadOrDying()) {
            playSound(getDeathSound(), 1.0F, 1.0F);
            die(source);
        } else {
            playSound(getHurtSound(source), 1.0F, 1.0F);
        }
        return true;
    }

    /** The last mob that hurt this one, forgotten 100 ticks later. */
    @Nullable public LivingEntity getLastHurtByMob() { return tickCount - lastHurtByMobTime > 100 ? null : lastHurtByMob; }

    public void die(DamageSource source) {
        if (dead) return;
        dead = true;
        if (level() instanceof ServerLevel serverLevel) {
            dropCustomDeathLoot(serverLevel, source, lastHurtByPlayerTime > 0);
        }
        // Removes the entity at once, while Minecraft keeps it for a death animation before
        // removal and also drops loot and experience.
        remove();
    }

    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
    }

    @Override
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        int damage = (int) Math.ceil((fallDistance - 3.0F) * multiplier);
        if (damage <= 0) return false;
        hurt(source, damage);
        return true;
    }

    @Nullable protected SoundEvent getHurtSound(DamageSource source) { return null; }

    @Nullable protected SoundEvent getDeathSound() { return null; }

    // ---- hands ----
    public ItemStack getItemInHand(InteractionHand hand) { return hands.get(hand); }

    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }

    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }

    public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }

    // ---- ticking ----
    @Override
    public void tick() {
        super.tick();
        yHeadRotO = yHeadRot;
        if (lastHurtByPlayerTime > 0) lastHurtByPlayerTime--;
        if (hurtTime > 0) hurtTime--;
        aiStep();
    }

    public void aiStep() {
        if (!level().isClientSide) serverAiStep();
        travel();
    }

    protected void serverAiStep() {
    }

    /** Moves by the delta movement, then applies gravity when airborne and drag. */
    protected void travel() {
        if (isPassenger()) return;
        move(getDeltaMovement());
        Vec3 after = getDeltaMovement();
        double dy = onGround() ? 0 : (after.y - (isNoGravity() ? 0 : GRAVITY)) * 0.98;
        double friction = onGround() ? 0.546 : 0.91;
        setDeltaMovement(after.x * friction, dy, after.z * friction);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("Health", health);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Health", Tag.TAG_ANY_NUMERIC)) health = tag.getFloat("Health");
    }
}
