/*
 * Defines a tameable pigeon mob that keeps its gameplay state in synced entity data and hands most
 * behaviour to static helper classes, which receive the entity itself. This state covers dancing,
 * movement flags, color, flight phase, leg band, egg timer and equipment. On the server, aiStep
 * drives jukebox dancing, random cooing and egg laying, and it stops navigation while dancing or
 * sitting. It also starts flying to the owner beyond 12 blocks and refreshes the walk/run flags
 * every other tick; gliding runs on both sides. Taming uses a temper value that raises the success
 * chance of each attempt. Saving writes color, temper, leg band and equipment itself and passes
 * dance, movement and tame data to an NBT helper, while loading reads dance and movement keys
 * directly and replaces out-of-range values with defaults.
 */
package com.quararo.mememobs.entity.custom;

import com.quararo.mememobs.entity.DanceType;
import com.quararo.mememobs.entity.PigeonColor;
import com.quararo.mememobs.entity.equipment.PigeonEquipmentSlot;
import com.quararo.mememobs.entity.helper.IPigeonFlightState;
import com.quararo.mememobs.entity.helper.PigeonAIGoalsConfig;
import com.quararo.mememobs.entity.helper.PigeonAnimationState;
import com.quararo.mememobs.entity.helper.PigeonBreedingHelper;
import com.quararo.mememobs.entity.helper.PigeonEquipmentHelper;
import com.quararo.mememobs.entity.helper.PigeonFlightHelper;
import com.quararo.mememobs.entity.helper.PigeonGlidingHelper;
import com.quararo.mememobs.entity.helper.PigeonInteractionHelper;
import com.quararo.mememobs.entity.helper.PigeonMovementHelper;
import com.quararo.mememobs.entity.helper.PigeonNBTHelper;
import com.quararo.mememobs.entity.helper.PigeonSpawnHelper;
import com.quararo.mememobs.entity.helper.PigeonTameHelper;
import com.quararo.mememobs.event.PigeonDanceManager;
import com.quararo.mememobs.item.ModItems;
import com.quararo.mememobs.item.ModSounds;
import com.quararo.mememobs.util.Constants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.JukeboxBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.EventHooks;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class PigeonEntity extends TamableAnimal implements GeoEntity, IPigeonFlightState {

    /**
     * GeckoLib animation cache bound to this entity; getAnimatableInstanceCache hands out this
     * same instance on every call.
     */
    private final AnimatableInstanceCache animatableCache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Plain field, not synced, so clients see only its initial value; read and written through
     * getDanceStartTick and setDanceStartTick.
     */
    private int danceStartTick = 0;

    /**
     * Play counts keyed by an int dance id. Keys that were never counted, or were removed by
     * resetAllDancePlayCounts, read back as null, not 0.
     */
    private final Map<Integer, Integer> dancePlayCounts = new HashMap<>();

    private static final double WALK_SPEED_THRESHOLD = 0.05;
    private static final double RUN_SPEED_THRESHOLD = 0.15;
    private static final int MOVE_STATE_CHECK_INTERVAL = 5;

    /**
     * Each accessor below is a synced data key: values set on the server reach tracking clients,
     * and every key must get a default in defineSynchedData before it is read.
     */
    public static final EntityDataAccessor<Boolean> DATA_IS_DANCING = SynchedEntityData.defineId(PigeonEntity.class,
            EntityDataSerializers.BOOLEAN);

    public static final EntityDataAccessor<Integer> DATA_DANCE_END_TICK = SynchedEntityData.defineId(PigeonEntity.class,
            EntityDataSerializers.INT);

    /**
     * Holds a DanceType name as a string; getDanceType and readAdditionalSaveData turn unknown
     * names into NONE.
     */
    public static final EntityDataAccessor<String> DATA_DANCE_TYPE = SynchedEntityData.defineId(PigeonEntity.class,
            EntityDataSerializers.STRING);

    public static final EntityDataAccessor<Integer> DATA_CURRENT_DANCE_ANIMATION = SynchedEntityData.defineId(PigeonEntity.class,
            EntityDataSerializers.INT);

    public static final EntityDataAccessor<Integer> DATA_LAST_DANCE_ANIMATION = SynchedEntityData.defineId(PigeonEntity.class,
            EntityDataSerializers.INT);

    public static final EntityDataAccessor<Integer> DATA_DANCE_SWITCH_COUNTER = SynchedEntityData.defineId(PigeonEntity.class,
            EntityDataSerializers.INT);

    /**
     * Holds a PigeonColor name; getColor rewrites an unknown name to BLUE.
     */
    private static final EntityDataAccessor<String> DATA_PIGEON_COLOR = SynchedEntityData.defineId(PigeonEntity.class,
            EntityDataSerializers.STRING);

    public static final EntityDataAccessor<Boolean> DATA_IS_WALKING = SynchedEntityData.defineId(PigeonEntity.class,
            EntityDataSerializers.BOOLEAN);

    public static final EntityDataAccessor<Boolean> DATA_IS_RUNNING = SynchedEntityData.defineId(PigeonEntity.class,
            EntityDataSerializers.BOOLEAN);

    public static final EntityDataAccessor<Boolean> DATA_IS_FOLLOWING = SynchedEntityData.defineId(PigeonEntity.class,
            EntityDataSerializers.BOOLEAN);

    public static final EntityDataAccessor<Boolean> DATA_IS_CLIMBING = SynchedEntityData.defineId(PigeonEntity.class,
            EntityDataSerializers.BOOLEAN);

    /**
     * Plain per-instance timer exposed through the flight-state interface for helpers to count
     * down; it is neither synced nor saved here.
     */
    private int followDelayTimer = 0;

    @Override
    public int getFollowDelayTimer() { return followDelayTimer; }

    @Override
    public void setFollowDelayTimer(int timer) { this.followDelayTimer = timer; }

    /**
     * Taming temper kept in 0..MAX_TEMPER. increaseTemper raises it and caps it at 100, and a
     * failed taming attempt lowers it by 5 with a floor of 0.
     */
    private int temper = 0;
    private static final int MAX_TEMPER = 100;

    public int getTemper() { return temper; }
    public void setTemper(int temper) { this.temper = temper; }

    // ===== Flight state fields =====
    private int phase1StartTime = 0;

    /**
     * Public so flight code can write the arc peak directly without accessors; these three have no
     * getters in this class.
     */
    public double parabolicPeakX = 0;
    public double parabolicPeakHeight = 0;
    public double parabolicPeakZ = 0;
    private double landingTargetX = 0;
    private double landingTargetZ = 0;

    // Last recorded owner position
    private int lastOwnerCheckTick = 0;
    /**
     * Last sampled owner position, compared against the owner's current position by flight helpers
     * to detect movement since lastOwnerCheckTick.
     */
    private double lastOwnerX = 0;
    private double lastOwnerZ = 0;

    // ===== IPigeonFlightState implementation =====
    public int getPhase1StartTime() { return phase1StartTime; }

    public void setPhase1StartTime(int time) { this.phase1StartTime = time; }

    public double getLandingTargetX() { return landingTargetX; }

    public void setLandingTargetX(double x) { this.landingTargetX = x; }

    public double getLandingTargetZ() { return landingTargetZ; }

    public void setLandingTargetZ(double z) { this.landingTargetZ = z; }

    public int getLastOwnerCheckTick() { return lastOwnerCheckTick; }

    public void setLastOwnerCheckTick(int tick) { this.lastOwnerCheckTick = tick; }

    public double getLastOwnerX() { return lastOwnerX; }

    public void setLastOwnerX(double x) { this.lastOwnerX = x; }

    public double getLastOwnerZ() { return lastOwnerZ; }

    public void setLastOwnerZ(double z) { this.lastOwnerZ = z; }

    /**
     * Expose the inherited rotation fields through the interface so helper classes in another
     * package can turn the body and head during flight.
     */
    @Override
    public float yHeadRot() { return this.yHeadRot; }

    @Override
    public void setYHeadRot(float rot) { this.yHeadRot = rot; }

    @Override
    public float yBodyRot() { return this.yBodyRot; }

    @Override
    public void setYBodyRot(float rot) { this.yBodyRot = rot; }
    // ===== END IPigeonFlightState implementation =====

    // ===== EQUIPMENT HELPER =====
    private PigeonEquipmentHelper equipmentHelper;

    /**
     * Constructed in the constructor after the superclass constructor returns, so code that runs
     * during super construction sees it as null.
     */
    public PigeonEquipmentHelper getEquipmentHelper() { return equipmentHelper; }

    private void initEquipment() {
        this.equipmentHelper = new PigeonEquipmentHelper(this);
    }
    // ===== END EQUIPMENT HELPER =====

    public static final EntityDataAccessor<Integer> DATA_EGG_LAY_TIME = SynchedEntityData.defineId(PigeonEntity.class,
            EntityDataSerializers.INT);

    /**
     * Egg timers are drawn as nextInt(EGG_LAY_TIME_MIN) + EGG_LAY_TIME_MIN, giving 1200 to 2399
     * ticks.
     */
    private static final int EGG_LAY_TIME_MIN = 1200;
    private static final int EGG_LAY_TIME_MAX = 2400;

    private static final EntityDataAccessor<Long> DATA_LAST_AMBIENT_SOUND_TIME = SynchedEntityData.defineId(PigeonEntity.class,
            EntityDataSerializers.LONG);

    /**
     * Compared against a tickCount difference in playCooSound, so it is measured in ticks: 15000
     * ticks is 750 seconds at 20 ticks per second.
     */
    public static final long AMBIENT_SOUND_COOLDOWN = 15000;

    /**
     * Stored as a DyeColor id; getLegBandColor maps it back with DyeColor.byId.
     */
    private static final EntityDataAccessor<Integer> DATA_LEG_BAND_COLOR = SynchedEntityData.defineId(PigeonEntity.class,
            EntityDataSerializers.INT);

    private static final EntityDataAccessor<Boolean> DATA_IS_FLYING_TO_OWNER = SynchedEntityData.defineId(PigeonEntity.class,
            EntityDataSerializers.BOOLEAN);

    /**
     * Synced so that clients see the current flight phase, unlike flightSubPhase, which stays on
     * the instance that set it.
     */
    private static final EntityDataAccessor<Integer> DATA_FLIGHT_PHASE = SynchedEntityData.defineId(PigeonEntity.class,
            EntityDataSerializers.INT);

    // ===== EQUIPMENT SYNCHED DATA =====
    public static final EntityDataAccessor<CompoundTag> DATA_EQUIPMENT = SynchedEntityData.defineId(PigeonEntity.class,
            EntityDataSerializers.COMPOUND_TAG);
    // ===== END EQUIPMENT SYNCHED DATA =====

    // ===== FLIGHT PHASE HELPER GETTERS/SETTERS =====

    @Override
    public int getFlightPhase() {
        return this.entityData.get(DATA_FLIGHT_PHASE);
    }

    @Override
    public void setFlightPhase(int phase) {
        this.entityData.set(DATA_FLIGHT_PHASE, phase);
    }

    // Flight sub-phase for multi-step phases
    private int flightSubPhase = 0;

    public int getFlightSubPhase() {
        return flightSubPhase;
    }

    public void setFlightSubPhase(int phase) {
        this.flightSubPhase = phase;
    }

    // ===== END FLIGHT PHASE HELPER GETTERS/SETTERS =====

    public PigeonEntity(EntityType<? extends TamableAnimal> entityType, Level level) {
        // After the superclass constructor has run defineSynchedData, a random adult color
        // replaces the BLUE default. finalizeSpawn and readAdditionalSaveData may replace this
        // color later.
        super(entityType, level);
        this.setColor(PigeonColor.getAdultRandom());
        // Must come after super() because the helper takes this entity, and field setup of this
        // class is only complete once super returns.
        initEquipment();
    }

    /**
     * Registers defaults for every synced key of this class; a get or set on a key that was never
     * defined here fails at runtime.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_IS_DANCING, false);
        builder.define(DATA_DANCE_END_TICK, 0);
        builder.define(DATA_DANCE_TYPE, DanceType.NONE.name());
        builder.define(DATA_CURRENT_DANCE_ANIMATION, 1);
        builder.define(DATA_LAST_DANCE_ANIMATION, 0);
        builder.define(DATA_DANCE_SWITCH_COUNTER, 0);
        builder.define(DATA_PIGEON_COLOR, PigeonColor.BLUE.name());
        builder.define(DATA_IS_WALKING, false);
        builder.define(DATA_IS_RUNNING, false);
        builder.define(DATA_IS_FOLLOWING, false);
        builder.define(DATA_IS_CLIMBING, false);
        builder.define(DATA_LEG_BAND_COLOR, DyeColor.RED.getId());
        builder.define(DATA_IS_FLYING_TO_OWNER, false);
        builder.define(DATA_FLIGHT_PHASE, 0);
        // Equipment synced data
        PigeonEquipmentHelper.defineSynchedData(builder);
        // This method runs from the base Entity constructor, so only inherited state such as
        // random is ready here. The first egg timer is 1200 to 2399 ticks, e.g. a roll of 300
        // gives 1500.
        builder.define(DATA_EGG_LAY_TIME, this.random.nextInt(EGG_LAY_TIME_MIN) + EGG_LAY_TIME_MIN);
        builder.define(DATA_LAST_AMBIENT_SOUND_TIME, 0L);
    }

    @Override
    public void aiStep() {
        super.aiStep();

        // Jukebox dancing is decided on the server only; the synced dance flags carry the result
        // to clients.
        if(!level().isClientSide) {
            boolean isNearbyPlayingMusic = this.isNearbyPlayingJukebox();
            if (isNearbyPlayingMusic && this.isTamed()) {
                // While a jukebox dance is running, the helper is asked on even ticks whether to
                // switch to another dance animation.
                if (this.isDancing() && this.getDanceType() == DanceType.JUKEBOX) {
                    if (this.tickCount % 2 == 0) {
                        PigeonAnimationState.handleAutonomousDanceSwitching(this);
                    }
                } else {
                    // Starts a fresh jukebox dance when the pigeon is not dancing or is dancing
                    // for another reason. startDancing already picks an initial animation for
                    // JUKEBOX, and the next line runs the selection once more.
                    this.startDancing(DanceType.JUKEBOX, Constants.JUKEBOX_DANCE_DURATION);
                    PigeonAnimationState.selectInitialDanceAnimation(this);
                }
            } else {
                // Leaving jukebox range ends only jukebox dances; dances of other types keep
                // running.
                if (this.isDancing() && this.getDanceType() == DanceType.JUKEBOX) {
                    this.stopDancing();
                }
            }
        }

        // Client-side: update equipment entity references from server data
        if (level().isClientSide && equipmentHelper != null) {
            equipmentHelper.updateFromServer();
        }

        // The modulus is re-rolled each tick as 1800 plus 0..34199, so it ranges from 1800 to
        // 35999 and acts as a random per-tick chance. playCooSound adds its own cooldown on top.
        if (!level().isClientSide && this.tickCount % (30 * 60 + random.nextInt(19 * 60 * 30)) == 0) {
            if (!this.isDancing()) {
                this.playCooSound();
            }
        }

        // Babies and dead pigeons never advance the egg timer.
        if (!level().isClientSide && !this.isBaby() && this.isAlive()) {
            handleEggLaying();
        }

        // Dancing and sitting pin the pigeon: navigation is stopped on the server and velocity is
        // zeroed on both sides so clients do not drift.
        if (this.isDancing()) {
            if (!level().isClientSide)
                this.getNavigation().stop();
            this.setDeltaMovement(Vec3.ZERO);
        }

        if (this.isSitting()) {
            if (!level().isClientSide)
                this.getNavigation().stop();
            this.setDeltaMovement(Vec3.ZERO);
        }

        // Once a flight to the owner is under way it is updated every tick regardless of distance;
        // a new one starts only when the owner is more than 12 blocks away.
        if (!level().isClientSide && this.isTamed() && !this.isSitting() && !this.isDancing()) {
            Player owner = PigeonTameHelper.getOwner(this, level());
            if (owner != null) {
                double distance = this.distanceTo(owner);
                if (this.isFlyingToOwner()) {
                    this.handleFollowingMode();
                } else if (distance > 12.0) {
                    this.handleFollowingMode();
                }
            }
        }

        // Runs on both sides from the synced flying flag. Minecraft yaw 0 faces +Z, hence the -90:
        // an owner straight along +Z gives atan2(1, 0) = 90 degrees, minus 90 is 0.
        if (this.isFlyingToOwner() && this.isTamed()) {
            Player owner = PigeonTameHelper.getOwner(this, level());
            if (owner != null && owner.isAlive()) {
                double dx = owner.getX() - this.getX();
                double dz = owner.getZ() - this.getZ();
                float targetYaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0f;
                this.setYRot(targetYaw);
                this.yHeadRot = targetYaw;
                this.yBodyRot = targetYaw;
            }
        }

        // Gliding when airborne, delegated to PigeonGlidingHelper
        PigeonGlidingHelper.applyGliding(this);

        // Walk/run flags are refreshed every other tick on the server and left as they are while
        // dancing.
        if (!level().isClientSide && !this.isDancing() && this.tickCount % 2 == 0) {
            this.updateMoveAnimationState();
        }
    }

    // === PUBLIC METHODS ===
    public boolean isNearbyPlayingJukebox() {
        return PigeonDanceManager.isNearbyPlayingJukebox(this);
    }

    /**
     * Scans a box of (2r+1) x 17 x (2r+1) blocks around the pigeon and returns the first jukebox
     * holding a record in x, then y, then z order, which is not necessarily the nearest. A range
     * of 16 would mean 33 x 17 x 33 = 18513 block reads. It returns null on the client or when no
     * jukebox matches.
     */
    public BlockPos findNearbyJukebox() {
        if (this.level().isClientSide()) return null;

        BlockPos pigeonPos = this.blockPosition();
        int searchRange = Constants.JUKEBOX_SEARCH_RANGE;

        for (int x = -searchRange; x <= searchRange; x++) {
            for (int y = -8; y <= 8; y++) {
                for (int z = -searchRange; z <= searchRange; z++) {
                    BlockPos checkPos = pigeonPos.offset(x, y, z);
                    BlockState state = this.level().getBlockState(checkPos);

                    if (state.getBlock() instanceof JukeboxBlock &&
                            state.getValue(JukeboxBlock.HAS_RECORD)) {
                        return checkPos;
                    }
                }
            }
        }

        return null;
    }

    public boolean isDancing() {
        return this.entityData.get(DATA_IS_DANCING);
    }

    public int getDanceEndTick() {
        return this.entityData.get(DATA_DANCE_END_TICK);
    }

    /**
     * Falls back to NONE when the stored string is not a DanceType name.
     */
    public DanceType getDanceType() {
        try {
            return DanceType.valueOf(this.entityData.get(DATA_DANCE_TYPE));
        } catch (IllegalArgumentException e) {
            return DanceType.NONE;
        }
    }

    /**
     * Sitting maps onto the vanilla tamable sitting pose rather than a separate flag.
     */
    public boolean isSitting() {
        return this.isInSittingPose();
    }

    public void setSitting(boolean sitting) {
        this.setInSittingPose(sitting);
    }

    @Override
    public boolean isFlyingToOwner() {
        return this.entityData.get(DATA_IS_FLYING_TO_OWNER);
    }

    @Override
    public void setFlyingToOwner(boolean flying) {
        this.entityData.set(DATA_IS_FLYING_TO_OWNER, flying);
    }

    public int getCurrentDanceAnimation() {
        return this.entityData.get(DATA_CURRENT_DANCE_ANIMATION);
    }

    public int getLastDanceAnimation() {
        return this.entityData.get(DATA_LAST_DANCE_ANIMATION);
    }

    public int getDanceSwitchCounter() {
        return this.entityData.get(DATA_DANCE_SWITCH_COUNTER);
    }

    public void setCurrentDanceAnimation(int animationId) {
        this.entityData.set(DATA_CURRENT_DANCE_ANIMATION, animationId);
    }

    public void setLastDanceAnimation(int animationId) {
        this.entityData.set(DATA_LAST_DANCE_ANIMATION, animationId);
    }

    public void setDanceSwitchCounter(int counter) {
        this.entityData.set(DATA_DANCE_SWITCH_COUNTER, counter);
    }

    /**
     * Read-modify-write on the synced counter; the next value is one past whatever was last set.
     */
    public void incrementDanceSwitchCounter() {
        int current = getDanceSwitchCounter();
        this.entityData.set(DATA_DANCE_SWITCH_COUNTER, current + 1);
    }

    /**
     * The end tick is relative to this entity's own tickCount: at tickCount 1000 with a duration
     * of 200 it is 1200. Jukebox dances also reset the switch counter and pick a starting
     * animation.
     */
    public void startDancing(DanceType danceType, int durationTicks) {
        this.entityData.set(DATA_IS_DANCING, true);
        this.entityData.set(DATA_DANCE_TYPE, danceType.name());
        this.entityData.set(DATA_DANCE_END_TICK, this.tickCount + durationTicks);

        if (danceType == DanceType.JUKEBOX) {
            setDanceSwitchCounter(0);
            PigeonAnimationState.selectInitialDanceAnimation(this);
        }
    }

    private void handleAutonomousDanceSwitching() {
        PigeonAnimationState.handleAutonomousDanceSwitching(this);
    }

    /**
     * Resets the flag, type and end tick together; current and last animation ids and the switch
     * counter are left untouched.
     */
    public void stopDancing() {
        this.entityData.set(DATA_IS_DANCING, false);
        this.entityData.set(DATA_DANCE_TYPE, DanceType.NONE.name());
        this.entityData.set(DATA_DANCE_END_TICK, 0);
    }

    /**
     * Sets only the flag, unlike startDancing and stopDancing, so the type and end tick keep their
     * previous values.
     */
    public void setDancing(boolean dancing) {
        this.entityData.set(DATA_IS_DANCING, dancing);
    }

    public void setDanceType(DanceType danceType) {
        this.entityData.set(DATA_DANCE_TYPE, danceType.name());
    }

    public void setDanceEndTick(int endTick) {
        this.entityData.set(DATA_DANCE_END_TICK, endTick);
    }

    // === DANCE PLAY COUNT TRACKING ===
    public void resetAllDancePlayCounts() {
        // After this call every count reads as null, while resetDancePlayCount leaves an explicit
        // 0 for one key.
        dancePlayCounts.clear();
    }

    public int getDanceStartTick() {
        return danceStartTick;
    }

    public void setDanceStartTick(int startTick) {
        this.danceStartTick = startTick;
    }

    public Integer getDancePlayCount(int danceType) {
        return dancePlayCounts.get(danceType);
    }

    public void incrementDancePlayCount(int danceType) {
        dancePlayCounts.put(danceType, dancePlayCounts.getOrDefault(danceType, 0) + 1);
    }

    public void resetDancePlayCount(int danceType) {
        dancePlayCounts.put(danceType, 0);
    }

    private void clearAllMoveStates() {
        PigeonMovementHelper.clearAllMoveStates(this);
    }

    private void updateMoveAnimationState() {
        PigeonMovementHelper.updateMoveAnimationState(this);
    }

    /**
     * Server-side only. It is true when the nearest player within FOLLOW_CORN_RANGE holds a corn
     * item in either hand, and false while dancing.
     */
    public boolean isFollowingCorn() {
        if (level().isClientSide) return false;
        if (this.isDancing()) return false;

        Player nearestPlayer = level().getNearestPlayer(this, Constants.FOLLOW_CORN_RANGE);
        if (nearestPlayer == null) return false;

        return PigeonInteractionHelper.isCornItem(nearestPlayer.getMainHandItem()) ||
                PigeonInteractionHelper.isCornItem(nearestPlayer.getOffhandItem());
    }

    /**
     * The player search uses a 4-block radius, but the test compares the squared distance to 4.0,
     * so it passes only within 2 blocks. A player 3 blocks away is found, yet 9 > 4 gives false.
     */
    public boolean hasReachedTarget() {
        if (level().isClientSide) return false;

        Player nearestPlayer = level().getNearestPlayer(this, 4.0);
        if (nearestPlayer == null) return false;

        double distance = this.distanceToSqr(nearestPlayer);
        double stopDistance = 4.0;

        return distance <= stopDistance;
    }

    public boolean isWalking() {
        return this.entityData.get(DATA_IS_WALKING);
    }

    public boolean isRunning() {
        return this.entityData.get(DATA_IS_RUNNING);
    }

    public boolean isFollowing() {
        return this.entityData.get(DATA_IS_FOLLOWING);
    }

    public void setWalking(boolean walking) {
        this.entityData.set(DATA_IS_WALKING, walking);
    }

    public void setRunning(boolean running) {
        this.entityData.set(DATA_IS_RUNNING, running);
    }

    public void setFollowing(boolean following) {
        this.entityData.set(DATA_IS_FOLLOWING, following);
    }

    public boolean isClimbing() {
        return this.entityData.get(DATA_IS_CLIMBING);
    }

    public void setClimbing(boolean climbing) {
        this.entityData.set(DATA_IS_CLIMBING, climbing);
    }

    public boolean isTamed() {
        return this.isTame();
    }

    public void setTamed(boolean tamed) {
        // Routes through the vanilla two-argument setTame, passing true for its second argument.
        this.setTame(tamed, true);
    }

    @Override
    public UUID getOwnerUUID() {
        return super.getOwnerUUID();
    }

    @Override
    public void setOwnerUUID(UUID uuid) {
        super.setOwnerUUID(uuid);
    }

    public DyeColor getLegBandColor() {
        return DyeColor.byId(entityData.get(DATA_LEG_BAND_COLOR));
    }

    public void setLegBandColor(DyeColor color) {
        entityData.set(DATA_LEG_BAND_COLOR, color.getId());
    }

    /**
     * Returns null when there is no owner UUID, no level, or when the owner is not a player
     * present in that level.
     */
    public Player getOwner(Level level) {
        UUID ownerUUID = this.getOwnerUUID();
        if (ownerUUID != null && level != null) {
            return level.getPlayerByUUID(ownerUUID);
        }
        return null;
    }

    /**
     * Particles are added on the client only; each of the 5 is placed at a random point inside the
     * bounding box.
     */
    @Override
    public void ageUp(int seconds) {
        super.ageUp(seconds);
        if (level().isClientSide) {
            for (int i = 0; i < 5; ++i) {
                double x = this.getX() + (this.random.nextDouble() - 0.5) * this.getBbWidth();
                double y = this.getY() + this.random.nextDouble() * this.getBbHeight();
                double z = this.getZ() + (this.random.nextDouble() - 0.5) * this.getBbWidth();
                level().addParticle(ParticleTypes.HAPPY_VILLAGER, x, y, z, 0.0D, Constants.PARTICLE_Y_VELOCITY, 0.0D);
            }
        }
    }

    /**
     * Only untamed pigeons gain temper, capped at 100. It returns true only on the server and only
     * once temper has reached the cap: 95 plus 10 is clamped to 100 and returns true.
     */
    public boolean increaseTemper(int amount) {
        if (!isTamed()) {
            this.temper = Math.min(this.temper + amount, MAX_TEMPER);
            if (this.temper >= MAX_TEMPER && !level().isClientSide) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only rolls the chance and does not tame; callers apply the result. The chance is 0.2 +
     * temper/100 x 0.8: temper 0 gives 20%, 50 gives 60%, 100 gives 100% because nextFloat stays
     * below 1. A failure costs 5 temper.
     */
    public boolean tryToTameWithCornBug(Player player) {
        if (isTamed()) {
            return false;
        }

        float successChance = 0.2f + ((float) temper / MAX_TEMPER) * 0.8f;
        boolean success = this.random.nextFloat() <= successChance;

        if (!success) {
            this.temper = Math.max(0, this.temper - 5);
        }

        return success;
    }

    /**
     * Same roll as tryToTameWithCornBug, but a success also needs the NeoForge taming event to not
     * be cancelled. A cancelled event goes down the failure branch and costs temper too.
     */
    @Deprecated
    public boolean tryToTame(Player player) {
        if (isTamed()) return false;
        float successChance = 0.2f + ((float) temper / MAX_TEMPER) * 0.8f;
        boolean success = this.random.nextFloat() <= successChance;

        if (success && !EventHooks.onAnimalTame(this, player)) {
            // On success the pigeon is made tame, given the owner, stopped, cleared of any target
            // and set sitting, in that order.
            this.setTamed(true);
            this.setOwnerUUID(player.getUUID());
            this.navigation.stop();
            this.setTarget(null);
            this.setSitting(true);
            spawnTamingParticles(true);
            return true;
        }
        spawnTamingParticles(false);
        this.temper = Math.max(0, this.temper - 5);
        return false;
    }

    /**
     * Seven particles with small Gaussian drift, hearts for success and smoke for failure; the coo
     * that follows is higher-pitched for success and lower for failure.
     */
    public void spawnTamingParticles(boolean success) {
        ParticleOptions particle = success ? ParticleTypes.HEART : ParticleTypes.SMOKE;
        for (int i = 0; i < 7; ++i) {
            double xVel = this.random.nextGaussian() * 0.02D;
            double yVel = this.random.nextGaussian() * 0.02D;
            double zVel = this.random.nextGaussian() * 0.02D;
            level().addAlwaysVisibleParticle(particle, this.getRandomX(1.0D), this.getRandomY() + 0.5D, this.getRandomZ(1.0D), xVel, yVel, zVel);
        }
        if (success) {
            playCooSoundTamedSuccess();
        } else {
            playCooSoundTamedFail();
        }
    }

    /**
     * Every untamed pigeon avoids every player; tamed pigeons avoid none.
     */
    public boolean shouldAvoidPlayer(Player player) {
        if (this.isTamed()) return false;
        return true;
    }

    /**
     * Untamed pigeons let only crouching players come near.
     */
    public boolean canPlayerApproach(Player player) {
        if (this.isTamed()) return true;
        return player.isCrouching();
    }

    /**
     * Requests a teleport when the living owner is more than 32 blocks away, well beyond the
     * 12-block distance at which flying starts.
     */
    public boolean shouldTryTeleportToOwner() {
        Player owner = PigeonTameHelper.getOwner(this, level());
        if (owner != null && owner.isAlive()) {
            double distance = this.distanceTo(owner);
            return distance > 32.0D;
        }
        return false;
    }

    public void tryToTeleportToOwner() {
        Player owner = PigeonTameHelper.getOwner(this, level());
        if (owner != null && owner.isAlive()) {
            PigeonTameHelper.teleportToOwner(this, owner);
        }
    }

    /**
     * Requires a tame pigeon and no passenger other than itself.
     */
    public boolean canSitOnPlayerShoulder(Player player) {
        if (!this.isTamed()) return false;
        List<Entity> passengers = this.getPassengers();
        return passengers.isEmpty() || passengers.get(0) == this;
    }

    /**
     * Mounting happens on the server only, so the client call returns false even when the checks
     * pass.
     */
    public boolean trySitOnPlayerShoulder(Player player) {
        if (!canSitOnPlayerShoulder(player)) return false;
        if (!level().isClientSide) {
            this.startRiding(player);
            return true;
        }
        return false;
    }

    /**
     * Supplies the food test for the inherited Animal logic: only corn items count.
     */
    public boolean isFood(ItemStack stack) {
        return PigeonInteractionHelper.isCornItem(stack);
    }

    /**
     * Horizontal speed squared above 0.01 means more than 0.1 blocks per tick.
     */
    public boolean isMoving() {
        return this.getDeltaMovement().horizontalDistanceSqr() > 0.01;
    }

    /**
     * Called once per server tick while following is active; PigeonFlightHelper advances the
     * flight toward the owner each call.
     */
    private void handleFollowingMode() {
        if (!this.isTamed()) return;
        Player owner = PigeonTameHelper.getOwner(this, level());
        if (owner != null) {
            PigeonFlightHelper.updateFlight(this, owner);
        }
    }

    // ===== EQUIPMENT METHODS =====

    public void playEquipSound(ItemStack stack) {
        // Empty stacks make no sound, so unequipping with nothing in hand stays silent.
        if (!stack.isEmpty()) {
            this.playSound(ModSounds.PIGEON_EQUIP.get(), 1.0f, 1.0f);
        }
    }

    public void spawnEquipParticles(PigeonEquipmentSlot slot, boolean equip) {
        // Happy-villager particles mark equipping and smoke marks removal.
        SimpleParticleType particleType = equip ? ParticleTypes.HAPPY_VILLAGER : ParticleTypes.SMOKE;
        for (int i = 0; i < 5; i++) {
            double xOffset = this.random.nextGaussian() * 0.02D;
            double yOffset = this.random.nextGaussian() * 0.02D;
            double zOffset = this.random.nextGaussian() * 0.02D;
            level().addParticle(particleType,
                    this.getRandomX(1.0D),
                    this.getRandomY() + 0.5D,
                    this.getRandomZ(1.0D),
                    xOffset, yOffset, zOffset);
        }
    }

    // ===== END EQUIPMENT METHODS =====

    public static boolean checkPigeonSpawnRules(
            EntityType<PigeonEntity> type,
            LevelAccessor level,
            MobSpawnType spawnType,
            BlockPos pos,
            RandomSource random
    ) {
        // Static with this signature so it can serve as the spawn placement predicate; the
        // decision lives in PigeonSpawnHelper.
        return PigeonSpawnHelper.checkPigeonSpawnRules(type, level, spawnType, pos, random);
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty,
                                        MobSpawnType spawnType, @Nullable SpawnGroupData spawnGroupData) {
        // Spawn eggs, natural spawns and chunk generation make a baby half of the time; commands
        // and structures always give an adult; other spawn types leave age as it is.
        if (spawnType == MobSpawnType.SPAWN_EGG || spawnType == MobSpawnType.NATURAL || spawnType == MobSpawnType.CHUNK_GENERATION) {
            this.setBaby(level.getRandom().nextBoolean());
        } else if (spawnType == MobSpawnType.COMMAND || spawnType == MobSpawnType.STRUCTURE) {
            this.setBaby(false);
        }

        // Breeding spawns keep the color already set on the offspring instead of rolling a new
        // one.
        boolean isChildFromBreeding = spawnType == MobSpawnType.BREEDING;
        if (!isChildFromBreeding) {
            PigeonColor chosenColor = PigeonSpawnHelper.getAppropriateSpawnColor(this, level, spawnType);
            this.setColor(chosenColor);
        }

        return super.finalizeSpawn(level, difficulty, spawnType, spawnGroupData);
    }

    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single controller with a transition length of 0; GeckoLib calls handleAnimation to
        // choose what plays.
        controllers.add(new AnimationController<>(this, "pigeon_controller", 0, this::handleAnimation));
    }

    private PlayState handleAnimation(AnimationState<PigeonEntity> state) {
        return PigeonAnimationState.handleAnimation(this, state);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return animatableCache;
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        return PigeonInteractionHelper.handleMobInteract(this, player, hand, stack);
    }

    @Override
    public Vec3 getVehicleAttachmentPoint(Entity vehicle) {
        // Rides a player with no offset, sitting exactly at the player's attachment point.
        if (vehicle instanceof Player) {
            return Vec3.ZERO;
        }
        return super.getVehicleAttachmentPoint(vehicle);
    }

    /**
     * Runs from the Mob constructor, before field setup of this class, so the goal configuration
     * must not rely on instance fields such as equipmentHelper.
     */
    @Override
    protected void registerGoals() {
        PigeonAIGoalsConfig.registerAllGoals(this);
    }

    /**
     * Starts from living attributes and adds the four values a pathing mob needs; it must be
     * registered for the entity type before any pigeon spawns.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return TamableAnimal.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, Constants.MAX_HEALTH)
                .add(Attributes.MOVEMENT_SPEED, Constants.MOVEMENT_SPEED)
                .add(Attributes.FOLLOW_RANGE, Constants.FOLLOW_RANGE)
                .add(Attributes.STEP_HEIGHT, Constants.STEP_HEIGHT);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        PigeonColor actualColor = this.getColor();
        // Color is saved by enum name under PigeonColor; loading turns unknown names into a random
        // adult color.
        compound.putString("PigeonColor", actualColor.name());

        PigeonNBTHelper.saveDanceData(this, compound);
        PigeonNBTHelper.saveMovementData(this, compound);
        PigeonNBTHelper.saveTameData(this, compound);

        compound.putInt("Temper", temper);
        compound.putInt("LegBandColor", getLegBandColor().getId());

        // Save equipment
        if (equipmentHelper != null) {
            equipmentHelper.saveToNBT(compound);
        }
    }

    /**
     * Missing keys read as 0, false or an empty string from CompoundTag. Any exception thrown
     * partway skips every later step and only re-rolls the color, so fields loaded before the
     * error keep their values.
     */
    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        try {
            String colorName = compound.getString("PigeonColor");
            if (!colorName.isEmpty()) {
                try {
                    setColor(PigeonColor.valueOf(colorName));
                } catch (IllegalArgumentException e) {
                    setColor(PigeonColor.getAdultRandom());
                }
            } else {
                setColor(PigeonColor.getAdultRandom());
            }

            boolean isDancing = compound.getBoolean("IsDancing");
            int danceEndTick = compound.getInt("DanceEndTick");
            String danceTypeStr = compound.getString("DanceType");

            this.entityData.set(DATA_IS_DANCING, isDancing);
            this.entityData.set(DATA_DANCE_END_TICK, danceEndTick);

            if (!danceTypeStr.isEmpty()) {
                try {
                    DanceType danceType = DanceType.valueOf(danceTypeStr);
                    this.entityData.set(DATA_DANCE_TYPE, danceType.name());
                } catch (IllegalArgumentException e) {
                    this.entityData.set(DATA_DANCE_TYPE, DanceType.NONE.name());
                }
            } else {
                this.entityData.set(DATA_DANCE_TYPE, DanceType.NONE.name());
            }

            int currentDanceAnimation = compound.getInt("CurrentDanceAnimation");
            int lastDanceAnimation = compound.getInt("LastDanceAnimation");
            int danceSwitchCounter = compound.getInt("DanceSwitchCounter");

            // Current animation ids outside 1..4 fall back to 1, e.g. a missing key reads 0 and
            // becomes 1; last-animation ids outside 0..4 fall back to 0.
            if (currentDanceAnimation >= 1 && currentDanceAnimation <= 4) {
                this.entityData.set(DATA_CURRENT_DANCE_ANIMATION, currentDanceAnimation);
            } else {
                this.entityData.set(DATA_CURRENT_DANCE_ANIMATION, 1);
            }

            if (lastDanceAnimation >= 0 && lastDanceAnimation <= 4) {
                this.entityData.set(DATA_LAST_DANCE_ANIMATION, lastDanceAnimation);
            } else {
                this.entityData.set(DATA_LAST_DANCE_ANIMATION, 0);
            }

            // Negative counters from save data are raised to 0.
            this.entityData.set(DATA_DANCE_SWITCH_COUNTER, Math.max(danceSwitchCounter, 0));

            this.entityData.set(DATA_IS_WALKING, compound.getBoolean("IsWalking"));
            this.entityData.set(DATA_IS_RUNNING, compound.getBoolean("IsRunning"));
            this.entityData.set(DATA_IS_FOLLOWING, compound.getBoolean("IsFollowing"));

            PigeonNBTHelper.loadTameData(this, compound);

            temper = compound.getInt("Temper");
            // Applied only when a numeric tag is present; without one the RED default from
            // defineSynchedData stays.
            if (compound.contains("LegBandColor", Tag.TAG_ANY_NUMERIC)) {
                setLegBandColor(DyeColor.byId(compound.getInt("LegBandColor")));
            }

            // Load equipment
            if (equipmentHelper != null) {
                equipmentHelper.loadFromNBT(compound);
            }

        } catch (Exception e) {
            setColor(PigeonColor.getAdultRandom());
        }
    }

    @Override
    public PigeonEntity getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        return PigeonBreedingHelper.getBreedOffspring(this, otherParent, level);
    }

    /**
     * An unknown stored name is repaired in place to BLUE so later reads succeed.
     */
    public PigeonColor getColor() {
        try {
            return PigeonColor.valueOf(this.entityData.get(DATA_PIGEON_COLOR));
        } catch (IllegalArgumentException e) {
            PigeonColor defaultColor = PigeonColor.BLUE;
            this.entityData.set(DATA_PIGEON_COLOR, defaultColor.name());
            return defaultColor;
        }
    }

    public void setColor(PigeonColor color) {
        // Null becomes BLUE, so the synced string always holds a valid name.
        if (color == null) color = PigeonColor.BLUE;
        this.entityData.set(DATA_PIGEON_COLOR, color.name());
    }

    /**
     * Skipped while dancing. The cooldown compares tickCount with the last coo tick, starting from
     * 0, so a pigeon under 15000 ticks old never coos here: tickCount 14999 minus 0 is still below
     * the cooldown.
     */
    public void playCooSound() {
        if (this.isDancing()) return;
        long lastSoundTime = this.entityData.get(DATA_LAST_AMBIENT_SOUND_TIME);
        if (this.tickCount - lastSoundTime < AMBIENT_SOUND_COOLDOWN) return;

        this.entityData.set(DATA_LAST_AMBIENT_SOUND_TIME, (long)this.tickCount);
        SoundEvent cooSound = ModSounds.getRandomCooSound(this.random);
        this.playSound(cooSound, 1.0F, 1.0F);
    }

    public void playCooSoundTamedSuccess() {
        SoundEvent cooSound = ModSounds.getRandomCooSound(this.random);
        // Success pitch ranges from 1.2 to 1.5; the failure pitch below ranges from 0.8 to 0.9.
        float pitch = 1.2F + this.random.nextFloat() * 0.3F;
        this.playSound(cooSound, 1.0F, pitch);
    }

    public void playCooSoundTamedFail() {
        SoundEvent cooSound = ModSounds.getRandomCooSound(this.random);
        float pitch = 0.8F + this.random.nextFloat() * 0.1F;
        this.playSound(cooSound, 1.0F, pitch);
    }

    @Override
    protected SoundEvent getAmbientSound() {
        // Returning null while dancing makes vanilla skip the ambient sound.
        if (this.isDancing()) return null;
        return ModSounds.getAmbientSound(this.getColor(), this.random);
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return ModSounds.getHurtSound(this.getColor());
    }

    @Override
    protected SoundEvent getDeathSound() {
        return ModSounds.getDeathSound(this.getColor());
    }

    @Override
    protected void playStepSound(BlockPos pos, BlockState blockState) {
        SoundEvent stepSound = ModSounds.getStepSound(this.getColor());
        // Steps play at half volume, with the sound chosen by color.
        this.playSound(stepSound, 0.5F, 1.0F);
    }

    /**
     * Counts the synced timer down by one per server tick. At zero, each tick has a 1-in-1200
     * chance to lay, after which the timer is re-armed to 1200..2399, so the gap between eggs is
     * the timer plus a random wait.
     */
    private void handleEggLaying() {
        int eggLayTime = this.entityData.get(DATA_EGG_LAY_TIME);
        if (eggLayTime > 0) {
            this.entityData.set(DATA_EGG_LAY_TIME, eggLayTime - 1);
        } else if (this.random.nextInt(EGG_LAY_TIME_MIN) == 0) {
            layEgg();
            this.entityData.set(DATA_EGG_LAY_TIME, this.random.nextInt(EGG_LAY_TIME_MIN) + EGG_LAY_TIME_MIN);
        }
    }

    private void layEgg() {
        // Pigeons of the CHICKEN color lay vanilla eggs; all others lay pigeon eggs.
        Item eggItem = (this.getColor() == PigeonColor.CHICKEN) ? Items.EGG : ModItems.PIGEON_EGG.get();
        ItemStack eggStack = new ItemStack(eggItem, 1);
        spawnAtLocation(eggStack);
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, source, recentlyHit);

        // The music disc needs an adult killed recently by a player and a 1-in-60 roll.
        if (!this.isBaby() && recentlyHit && this.random.nextInt(60) == 0) {
            Item record = ModItems.CRAZY_PIGEON_DANCE_MUSIC_DISC.get();
            ItemStack recordStack = new ItemStack(record, 1);
            this.spawnAtLocation(recordStack);
        }

        // A feather drops with a 1-in-3 chance on every death, babies included.
        if (this.random.nextInt(3) == 0) {
            Item featherItem = Items.FEATHER;
            ItemStack feather = new ItemStack(featherItem, 1);
            this.spawnAtLocation(feather);
        }
    }

    @Override
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource damageSource) {
        // Returning false means pigeons never take fall damage.
        return false;
    }

    @Override
    public void handleEntityEvent(byte id) {
        super.handleEntityEvent(id);
        // On entity event id 2 the client sets its own copy of the climbing flag; a later server
        // update of that key can overwrite it.
        if (id == 2) {
            if (level().isClientSide) {
                this.setClimbing(true);
            }
        }
    }
}
