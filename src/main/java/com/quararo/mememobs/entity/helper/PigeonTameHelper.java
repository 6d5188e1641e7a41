package com.quararo.mememobs.entity.helper;

import com.quararo.mememobs.entity.custom.PigeonEntity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Helper class for managing pigeon taming and ownership.
 * Handles validation of tame state, owner permissions, and teleportation.
 */
public class PigeonTameHelper {

    /**
     * Maximum distance before teleporting to owner.
     */
    private static final double TELEPORT_DISTANCE = 32.0;

    /**
     * Checks if a player can command the pigeon.
     * Only the owner or if the pigeon is not tamed.
     *
     * @param pigeon The pigeon entity to check
     * @param player The player attempting to command
     * @return true if the player can command this pigeon
     */
    public static boolean canBeTamedBy(PigeonEntity pigeon, Player player) {
        // If not tamed, anyone can interact
        if (!pigeon.isTamed()) {
            // Despite the name, this is a command permission check: an untamed pigeon accepts
            // anyone.
            return true;
        }
        // If tamed, only the owner can give commands
        UUID owner = pigeon.getOwnerUUID();
        // A tamed pigeon with no owner UUID obeys nobody.
        return owner != null && owner.equals(player.getUUID());
    }

    /**
     * Tames the pigeon to a player.
     * Sets the owner UUID and tames state.
     *
     * @param pigeon The pigeon entity to tame
     * @param player The player taming the pigeon
     */
    public static void tame(PigeonEntity pigeon, Player player) {
        pigeon.setTamed(true);
        pigeon.setOwnerUUID(player.getUUID());
    }

    /**
     * Gets the owner of this pigeon from the level.
     * Returns null if there is no owner or the owner is not in the level.
     *
     * @param pigeon The pigeon entity
     * @param level The level to search for the player
     * @return The owner player, or null if not found
     */
    public static Player getOwner(PigeonEntity pigeon, Level level) {
        UUID ownerUUID = pigeon.getOwnerUUID();
        if (ownerUUID != null && level != null) {
            // Returns null when the owner is not in this level, even if online elsewhere.
            return level.getPlayerByUUID(ownerUUID);
        }
        return null;
    }

    /**
     * Checks if the owner is alive and loaded in the level.
     *
     * @param pigeon The pigeon entity
     * @param level The level to check
     * @return true if the owner is alive and loaded
     */
    public static boolean isOwnerAlive(PigeonEntity pigeon, Level level) {
        Player owner = getOwner(pigeon, level);
        return owner != null && owner.isAlive();
    }

    /**
     * Teleports the pigeon to near the owner.
     * Places the pigeon at a random position 2.5 blocks from the owner.
     *
     * @param pigeon The pigeon entity to teleport
     * @param owner The owner player to teleport near
     */
    public static void teleportToOwner(PigeonEntity pigeon, Player owner) {
        double teleportDistance = 2.5D;

        // Random position around owner
        double angle = pigeon.getRandom().nextDouble() * Math.PI * 2;
        // A random point on a circle of radius 2.5 around the owner, e.g. angle 0 lands at owner X
        // plus 2.5, same Z.
        double teleportX = owner.getX() + Math.cos(angle) * teleportDistance;
        double teleportZ = owner.getZ() + Math.sin(angle) * teleportDistance;
        // Uses the owner's Y as is, with no search for ground or free space.
        double teleportY = owner.getY();

        BlockPos teleportPos = BlockPos.containing(teleportX, teleportY, teleportZ);

        // Only move if the position is loaded
        if (pigeon.level().isLoaded(teleportPos)) {
            // Keeps the pigeon's previous rotation.
            pigeon.moveTo(teleportX, teleportY, teleportZ, pigeon.yRotO, pigeon.xRotO);
        }

        // Reset flying state after teleportation
        if (pigeon.isFlyingToOwner()) {
            // The flying flag is cleared even when the target was not loaded and the pigeon did
            // not move.
            pigeon.setFlyingToOwner(false);
        }
    }

    /**
     * Checks if the pigeon should teleport to the owner.
     * True if the pigeon is too far from the owner.
     *
     * @param pigeon The pigeon entity
     * @param owner The owner player
     * @return true if the pigeon should teleport
     */
    public static boolean shouldTeleport(PigeonEntity pigeon, Player owner) {
        // Strictly greater, so a pigeon exactly 32 blocks away does not teleport.
        return pigeon.distanceTo(owner) > TELEPORT_DISTANCE;
    }
}
