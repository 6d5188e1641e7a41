// Stand-in for Minecraft's VoxelShape, written for the Meme Mobs stand-in game: a block's collision shape as one box (or none).
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public final class VoxelShape {
    private final AABB box; // null when empty

    VoxelShape(AABB box) { this.box = box; }

    /** The bounding box in block-local coordinates (0..1); throws for an empty shape, as there is none. */
    public AABB bounds() {
        if (box == null) throw new UnsupportedOperationException("No bounds for empty shape.");
        return box;
    }

    @Override
    public String toString() { return box == null ? "VoxelShape[empty]" : "VoxelShape[" + box + "]"; }
}
