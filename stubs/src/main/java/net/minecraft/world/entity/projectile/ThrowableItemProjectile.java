// Stand-in for Minecraft's ThrowableItemProjectile (Meme Mobs stand-in game): a thrown item that flies under gravity
// each tick and calls onHit when it hits a block or an entity other than its thrower.
package net.minecraft.world.entity.projectile;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableItemProjectile extends Entity implements ItemSupplier {
    private static final double GRAVITY = 0.03;
    private ItemStack item = ItemStack.EMPTY;
    @Nullable private Entity owner;

    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
    }

    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, double x, double y, double z, Level level) {
        this(type, level);
        setPos(x, y, z);
    }

    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity shooter, Level level) {
        this(type, shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ(), level);
        this.owner = shooter;
    }

    protected abstract Item getDefaultItem();

    public void setItem(ItemStack stack) { this.item = stack.copyWithCount(1); }

    @Override
    public ItemStack getItem() { return item.isEmpty() ? new ItemStack(getDefaultItem()) : item; }

    @Nullable public Entity getOwner() { return owner; }

    /** Launches along the shooter's look, as a thrown egg is. */
    public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        float x = -Mth.sin(yRot * Mth.DEG_TO_RAD) * Mth.cos(xRot * Mth.DEG_TO_RAD);
        float y = -Mth.sin((xRot + roll) * Mth.DEG_TO_RAD);
        float z = Mth.cos(yRot * Mth.DEG_TO_RAD) * Mth.cos(xRot * Mth.DEG_TO_RAD);
        shoot(x, y, z, velocity, inaccuracy);
        Vec3 shooterMotion = shooter.getDeltaMovement();
        setDeltaMovement(getDeltaMovement().add(shooterMotion.x, shooter.onGround() ? 0 : shooterMotion.y, shooterMotion.z));
    }

    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 dir = new Vec3(x, y, z).normalize().add(
                random.triangle(0, 0.0172275 * inaccuracy), random.triangle(0, 0.0172275 * inaccuracy), random.triangle(0, 0.0172275 * inaccuracy));
        setDeltaMovement(dir.scale(velocity));
    }

    @Override
    public void tick() {
        super.tick();
        Vec3 from = position();
        Vec3 motion = getDeltaMovement();
        HitResult hit = findHit(from, motion);
        if (hit != null) {
            setPos(hit.getLocation());
            onHit(hit);
            return;
        }
        setPos(from.add(motion));
        // Drag is 0.99 even in water, where Minecraft uses 0.8.
        setDeltaMovement(motion.scale(0.99).add(0, -GRAVITY, 0));
    }

    @Nullable
    private HitResult findHit(Vec3 from, Vec3 motion) {
        int steps = Math.max(1, (int) Math.ceil(motion.length() * 4));
        for (int i = 1; i <= steps; i++) {
            Vec3 p = from.add(motion.scale((double) i / steps));
            List<Entity> hitEntities = level().getEntities(this, new net.minecraft.world.phys.AABB(p.x - 0.3, p.y - 0.3, p.z - 0.3, p.x + 0.3, p.y + 0.3, p.z + 0.3),
                    e -> e != owner && e.isAlive() && !(e instanceof ThrowableItemProjectile) && !(e instanceof net.minecraft.world.entity.item.ItemEntity));
            if (!hitEntities.isEmpty()) return new EntityHitResult(hitEntities.get(0), p);
            BlockPos pos = BlockPos.containing(p.x, p.y, p.z);
            if (level().getBlockState(pos).isSolid()) return new BlockHitResult(p, Direction.UP, pos);
        }
        return null;
    }

    /**
     * Does nothing, while Minecraft's onHit passes an entity hit to onHitEntity and a block hit to
     * onHitBlock.
     */
    protected void onHit(HitResult hitResult) {
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    @Override protected void readAdditionalSaveData(CompoundTag tag) {}

    /**
     * Saves nothing, while Minecraft keeps the item and the owner in the save.
     */
    @Override protected void addAdditionalSaveData(CompoundTag tag) {}
}
