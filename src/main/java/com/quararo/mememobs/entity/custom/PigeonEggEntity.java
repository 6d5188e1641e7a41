/*
 * A thrown pigeon egg projectile. On the server, any impact spawns baby pigeons through
 * PigeonSpawnHelper, sends an entity event to clients and removes the egg. The helper is told
 * whether the carried item is a vanilla egg rather than the mod's pigeon egg.
 */
package com.quararo.mememobs.entity.custom;

import com.quararo.mememobs.entity.ModEntities;
import com.quararo.mememobs.entity.helper.PigeonSpawnHelper;
import com.quararo.mememobs.item.ModItems;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class PigeonEggEntity extends ThrowableItemProjectile {

        /**
         * This takes any projectile entity type and sets no shooter or position.
         */
        public PigeonEggEntity(EntityType<? extends ThrowableItemProjectile> entityType, Level level) {
                super(entityType, level);
        }

        /**
         * This form records the throwing entity as owner and starts the egg from its position.
         */
        public PigeonEggEntity(Level level, LivingEntity shooter) {
                super(ModEntities.PIGEON_EGG.get(), shooter, level);
        }

        public PigeonEggEntity(Level level, double x, double y, double z) {
                super(ModEntities.PIGEON_EGG.get(), x, y, z, level);
        }

        @Override
        protected void onHit(HitResult hitResult) {
                super.onHit(hitResult);
                // Spawning happens only on the server; clients learn of the new pigeons through
                // normal entity syncing.
                if (!this.level().isClientSide) {
                        PigeonSpawnHelper.spawnBabyPigeons(this.level(), this, isVanillaEgg());
                        // The event is sent before discard, while the egg entity still exists on
                        // clients to receive it.
                        this.level().broadcastEntityEvent(this, (byte)3);
                        this.discard();
                }
        }

        private boolean isVanillaEgg() {
                // Only the exact vanilla egg item counts; the mod's pigeon egg and any other item
                // give false.
                return this.getItem().getItem() == Items.EGG;
        }

        /**
         * This is the item the projectile shows and carries when none has been set on it.
         */
        protected Item getDefaultItem() {
                return ModItems.PIGEON_EGG.get();
        }
}
