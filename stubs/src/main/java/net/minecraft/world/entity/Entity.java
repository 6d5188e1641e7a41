// Stand-in for Minecraft's Entity (Meme Mobs stand-in game): position, movement by delta movement with plain
// gravity and ground contact against the level's solid blocks, riding, data slots, saving and loading.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Tracks position, motion, riding and saving for every entity, using plain block-point collision:
 * move tests single points of the block column, unlike Minecraft, which sweeps the whole bounding
 * box against block collision shapes.
 */
public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final EntityType<?> type;
    private Level level;
    private final int id = NEXT_ID.getAndIncrement();
    private UUID uuid;
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    public int tickCount;
    private double x, y, z;
    public double xo, yo, zo;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot, xRot;
    public float yRotO, xRotO;
    private boolean onGround;
    public float fallDistance;
    private boolean removed;
    private boolean shiftKeyDown;
    private Component customName;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private float walkDistance;
    private float nextStep = 1.0F;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.uuid = new UUID(random.nextLong(), random.nextLong());
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        this.defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    protected abstract void readAdditionalSaveData(CompoundTag tag);

    protected abstract void addAdditionalSaveData(CompoundTag tag);

    public EntityType<?> getType() { return type; }

    public Level level() { return level; }

    public void setLevel(Level level) { this.level = level; }

    public int getId() { return id; }

    public UUID getUUID() { return uuid; }

    public void setUUID(UUID uuid) { this.uuid = uuid; }

    public RandomSource getRandom() { return random; }

    public SynchedEntityData getEntityData() { return entityData; }

    // ---- position and rotation ----
    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public Vec3 position() { return new Vec3(x, y, z); }

    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.xo = x;
        this.yo = y;
        this.zo = z;
        setYRot(yRot);
        setXRot(xRot);
        this.yRotO = yRot;
        this.xRotO = xRot;
    }

    public void moveTo(double x, double y, double z) { moveTo(x, y, z, yRot, xRot); }

    public float getYRot() { return yRot; }

    public void setYRot(float yRot) { this.yRot = yRot; }

    public float getXRot() { return xRot; }

    public void setXRot(float xRot) { this.xRot = xRot; }

    public float getBbWidth() { return type.getWidth(); }

    public float getBbHeight() { return type.getHeight(); }

    public AABB getBoundingBox() {
        double hw = getBbWidth() / 2.0;
        return new AABB(x - hw, y, z - hw, x + hw, y + getBbHeight(), z + hw);
    }

    public double getEyeY() { return y + getEyeHeight(); }

    public float getEyeHeight() { return getBbHeight() * 0.85F; }

    public Vec3 getEyePosition() { return new Vec3(x, getEyeY(), z); }

    public double distanceTo(Entity other) { return Math.sqrt(distanceToSqr(other)); }

    public double distanceToSqr(Entity other) { return distanceToSqr(other.x, other.y, other.z); }

    public double distanceToSqr(double ox, double oy, double oz) {
        double dx = x - ox, dy = y - oy, dz = z - oz;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Vec3 pos) { return distanceToSqr(pos.x, pos.y, pos.z); }

    public double getRandomX(double scale) { return x + (2.0 * random.nextDouble() - 1.0) * getBbWidth() * scale; }

    public double getRandomY() { return y + getBbHeight() * random.nextDouble(); }

    public double getRandomZ(double scale) { return z + (2.0 * random.nextDouble() - 1.0) * getBbWidth() * scale; }

    // ---- motion ----
    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(Vec3 motion) { this.deltaMovement = motion; }

    public void setDeltaMovement(double dx, double dy, double dz) { setDeltaMovement(new Vec3(dx, dy, dz)); }

    public boolean onGround() { return onGround; }

    public void setOnGround(boolean onGround) { this.onGround = onGround; }

    /**
     * Always false in this stub, unlike Minecraft, which checks the entity's fluid state.
     */
    public boolean isInWaterOrBubble() { return false; }

    /**
     * Always false here, while Minecraft reads the entity's no-gravity data flag.
     */
    public boolean isNoGravity() { return false; }

    public float maxUpStep() { return 0.6F; }

    /** Moves by the given motion, stopping against solid blocks; landing ends a fall. */
    public void move(Vec3 motion) {
        double ny = y + motion.y;
        boolean landed = false;
        if (motion.y < 0) {
            double floor = groundBelow(x, y, z, ny);
            if (ny <= floor) {
                ny = floor;
                landed = true;
            }
        } else if (motion.y > 0 && solidAt(x, ny + getBbHeight() - 0.001, z)) {
            ny = Math.floor(ny + getBbHeight()) - getBbHeight();
            if (ny < y) ny = y;
        }
        double nx = x + motion.x;
        double nz = z + motion.z;
        if (blockedAt(nx, ny, z)) nx = x;
        if (blockedAt(nx, ny, nz)) nz = z;
        double stepY = ny;
        if (nx == x && nz == z && (motion.x != 0 || motion.z != 0) && (onGround || landed)) {
            // try stepping up a low block
            double up = Math.floor(ny) + 1.0;
            if (up - ny <= maxUpStep() + 1e-6 && !blockedAt(x + motion.x, up, z + motion.z)) {
                nx = x + motion.x;
                nz = z + motion.z;
                stepY = up;
            }
        }
        double moved = Math.sqrt((nx - x) * (nx - x) + (nz - z) * (nz - z));
        if (!landed && stepY < y) fallDistance += (float) (y - stepY);
        setPos(nx, stepY, nz);
        this.onGround = landed || (motion.y == 0 && solidAt(x, y - 0.001, z));
        if (landed) {
            setDeltaMovement(deltaMovement.x, 0, deltaMovement.z);
            checkFallDamage();
        }
        if (onGround && moved > 0) {
            walkDistance += (float) moved;
            if (walkDistance > nextStep) {
                nextStep = walkDistance + 1.0F;
                BlockPos below = BlockPos.containing(x, y - 0.2, z);
                playStepSound(below, level.getBlockState(below));
            }
        }
    }

    private void checkFallDamage() {
        if (fallDistance > 0) {
            causeFallDamage(fallDistance, 1.0F, level.damageSources().fall());
            fallDistance = 0;
        }
    }

    private double groundBelow(double px, double fromY, double pz, double toY) {
        for (int by = (int) Math.floor(fromY - 1e-6); by >= Math.floor(toY) - 1; by--) {
            BlockPos pos = BlockPos.containing(px, by, pz);
            BlockState state = level.getBlockState(pos);
            if (state.isSolid()) {
                double top = by + state.getCollisionShape(level, pos).bounds().maxY;
                if (top <= fromY + 1e-6) return top;
            }
        }
        return Double.NEGATIVE_INFINITY;
    }

    private boolean solidAt(double px, double py, double pz) {
        return level.getBlockState(BlockPos.containing(px, py, pz)).isSolid();
    }

    private boolean blockedAt(double px, double py, double pz) {
        return solidAt(px, py + 0.01, pz) || (getBbHeight() > 1.0F && solidAt(px, py + 1.01, pz));
    }

    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    protected void playStepSound(BlockPos pos, BlockState state) {
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        // Plays whenever a sound is given, with no silent check as Minecraft makes.
        if (sound != null) level.playSound(null, x, y, z, sound, getSoundSource(), volume, pitch);
    }

    public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }

    // ---- ticking ----
    public void tick() {
        baseTick();
    }

    /**
     * Only records the last position and rotation and counts ticks, while Minecraft's base tick
     * also handles fire, air, fluids and portals.
     */
    public void baseTick() {
        xo = x;
        yo = y;
        zo = z;
        yRotO = yRot;
        xRotO = xRot;
        tickCount++;
    }

    /** Moves a passenger to this entity's riding position less the passenger's own attachment point. */
    public void positionRider(Entity passenger) {
        passenger.setPos(getPassengerRidingPosition(passenger).subtract(passenger.getVehicleAttachmentPoint(this)));
    }

    /** By default a passenger rides on the top of this entity's box. */
    public Vec3 getPassengerRidingPosition(Entity passenger) {
        return position().add(0, getBbHeight(), 0);
    }

    /** By default an entity is attached to its vehicle at its own feet. */
    public Vec3 getVehicleAttachmentPoint(Entity vehicle) {
        return Vec3.ZERO;
    }

    // ---- riding ----
    public boolean startRiding(Entity vehicle) {
        // No canRide or canAddPassenger checks are made here, unlike Minecraft.
        if (vehicle == this || this.vehicle == vehicle) return false;
        if (this.vehicle != null) stopRiding();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        vehicle.positionRider(this);
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    @Nullable public Entity getVehicle() { return vehicle; }

    public boolean isPassenger() { return vehicle != null; }

    public List<Entity> getPassengers() { return List.copyOf(passengers); }

    // ---- state ----
    public boolean isAlive() { return !removed; }

    public boolean isRemoved() { return removed; }

    public void discard() { remove(); }

    public void remove() {
        removed = true;
        stopRiding();
        for (Entity p : getPassengers()) p.stopRiding();
    }

    /**
     * Reads the shift-key flag, whereas Minecraft checks for the crouching pose.
     */
    public boolean isCrouching() { return shiftKeyDown; }

    public void setShiftKeyDown(boolean down) { this.shiftKeyDown = down; }

    public void setCustomName(@Nullable Component name) { this.customName = name; }

    @Nullable public Component getCustomName() { return customName; }

    public void handleEntityEvent(byte id) {
    }

    public boolean hurt(DamageSource source, float amount) { return false; }

    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    @Nullable
    public ItemEntity spawnAtLocation(ItemStack stack) {
        if (stack.isEmpty() || level.isClientSide) return null;
        // Spawns at the feet with no pickup delay set, unlike Minecraft, which gives the dropped
        // item its default pickup delay.
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        level.addFreshEntity(item);
        return item;
    }

    // ---- saving ----
    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Writes its own YRot, XRot and plain-string CustomName keys and saves no motion or fall
        // distance, so the tag differs from Minecraft's, which has a Rotation list and a JSON
        // name.
        ListTag pos = new ListTag();
        pos.add(DoubleTag.valueOf(x));
        pos.add(DoubleTag.valueOf(y));
        pos.add(DoubleTag.valueOf(z));
        tag.put("Pos", pos);
        tag.putFloat("YRot", yRot);
        tag.putFloat("XRot", xRot);
        tag.putUUID("UUID", uuid);
        tag.putBoolean("OnGround", onGround);
        if (customName != null) tag.putString("CustomName", customName.getString());
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        ListTag pos = tag.getList("Pos", Tag.TAG_DOUBLE);
        if (pos.size() == 3) moveTo(((NumericTag) pos.get(0)).getAsDouble(), ((NumericTag) pos.get(1)).getAsDouble(), ((NumericTag) pos.get(2)).getAsDouble(), tag.getFloat("YRot"), tag.getFloat("XRot"));
        if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
        onGround = tag.getBoolean("OnGround");
        if (tag.contains("CustomName", Tag.TAG_STRING)) customName = Component.literal(tag.getString("CustomName"));
        readAdditionalSaveData(tag);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + id + " @ " + String.format("%.2f, %.2f, %.2f", x, y, z) + "]";
    }
}
