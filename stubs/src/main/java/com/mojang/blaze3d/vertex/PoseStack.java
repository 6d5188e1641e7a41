// Stand-in for Mojang's PoseStack, written for the Meme Mobs stand-in game: a stack of poses, each a scale and a
// translation (no rotation).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    public record Pose(float scaleX, float scaleY, float scaleZ, double x, double y, double z) {
    }

    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Pose(1, 1, 1, 0, 0, 0));
    }

    public void pushPose() {
        poses.push(poses.peek());
    }

    public void popPose() {
        if (poses.size() == 1) throw new IllegalStateException("popPose on an empty PoseStack");
        poses.pop();
    }

    public void scale(float x, float y, float z) {
        Pose p = poses.pop();
        poses.push(new Pose(p.scaleX() * x, p.scaleY() * y, p.scaleZ() * z, p.x(), p.y(), p.z()));
    }

    /** Moves by (x, y, z) in the current pose's scaled frame. */
    public void translate(double x, double y, double z) {
        Pose p = poses.pop();
        poses.push(new Pose(p.scaleX(), p.scaleY(), p.scaleZ(), p.x() + x * p.scaleX(), p.y() + y * p.scaleY(), p.z() + z * p.scaleZ()));
    }

    public Pose last() {
        return poses.peek();
    }

    public float scaleX() {
        return poses.peek().scaleX();
    }

    /** True when every pushPose has been popped. */
    public boolean clear() {
        return poses.size() == 1;
    }
}
