/*
 * Makes a pigeon walk toward the nearest player within range who holds a corn item in either hand.
 * canUse picks that player and stores it in targetPlayer, which start, tick and canContinueToUse
 * then share. start raises the pigeon's following flag and sends it toward the player. tick
 * re-paths every few ticks while the player is farther than two blocks, brakes and drops the flag
 * once within two blocks, and turns the head periodically. stop clears the target and all counters
 * so the next canUse starts fresh.
 */
package com.quararo.mememobs.entity.ai;

import com.quararo.mememobs.entity.custom.PigeonEntity;
import com.quararo.mememobs.entity.helper.PigeonItemHelper;
import com.quararo.mememobs.util.Constants;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class FollowCornGoal extends Goal {
    private final PigeonEntity pigeon;
    /**
     * Set only by canUse and cleared by stop, so it is non-null for the whole time the goal runs.
     */
    private Player targetPlayer;
    private final double speed;
    /**
     * Counts ticks between head turns; reset to 0 each time it reaches 10.
     */
    private int lookInterval;
    /**
     * Counts ticks spent out of reach between path requests; reset when it reaches 5 and in
     * start/stop.
     */
    private int pathUpdateInterval;  // 路径更新间隔
    /**
     * Written by tick and read by canContinueToUse to skip the 10-block distance cutoff while the
     * pigeon sits next to the player.
     */
    private boolean reachedTarget;   // 是否到达目标

    public FollowCornGoal(PigeonEntity pigeon) {
        this.pigeon = pigeon;
        this.speed = Constants.TEMPT_SPEED;
        this.lookInterval = 0;
        this.pathUpdateInterval = 0;
        this.reachedTarget = false;
        // Claiming MOVE and LOOK keeps the goal selector from running other goals that claim the
        // same controls at the same time.
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (pigeon.isDancing()) return false;
        
        Level level = pigeon.level();
        // Only the single nearest player is checked, so a farther player holding corn is ignored
        // while a nearer one holds none.
        this.targetPlayer = level.getNearestPlayer(pigeon, Constants.FOLLOW_CORN_RANGE);
        
        if (this.targetPlayer == null) return false;
        
        // Check if player is holding corn items using helper
        return PigeonItemHelper.isCornItem(targetPlayer.getMainHandItem()) || 
               PigeonItemHelper.isCornItem(targetPlayer.getOffhandItem());
    }

    @Override
    public void start() {
        this.reachedTarget = false;
        this.pathUpdateInterval = 0;
        this.pigeon.setFollowing(true);
        this.pigeon.getNavigation().moveTo(targetPlayer, this.speed);
    }

    @Override
    public void tick() {
        if (this.targetPlayer == null) return;
        
        // This is a squared distance, so the limits below are squared too: 4.0 means 2 blocks and
        // 100.0 means 10 blocks.
        double distanceToPlayer = this.pigeon.distanceToSqr(this.targetPlayer);
        
        // 如果距离足够近（2格以内），停止移动并暂停跟随
        if (distanceToPlayer <= 4.0D) {  // 2^2 = 4.0
            this.reachedTarget = true;
            this.pigeon.getNavigation().stop();
            // 停止移动，减少抖动
            this.pigeon.setDeltaMovement(this.pigeon.getDeltaMovement().multiply(0.5, 1.0, 0.5));
            this.pigeon.setFollowing(false);  // 暂停跟随状态
        } else {
            this.reachedTarget = false;
            this.pigeon.setFollowing(true);
            
            // 更新路径（减少频率）
            this.pathUpdateInterval++;
            // After the pigeon leaves the 2-block zone, the first new path is sent on the fifth
            // tick outside it.
            if (this.pathUpdateInterval >= 5) {  // 每5 ticks更新一次路径
                this.pigeon.getNavigation().moveTo(this.targetPlayer, this.speed);
                this.pathUpdateInterval = 0;
            }
        }
        
        this.lookInterval++;
        // This runs in both branches, so the pigeon keeps facing the player even while it stands
        // still beside them.
        if (this.lookInterval >= 10) {  // Update look direction every 10 ticks
            this.pigeon.getLookControl().setLookAt(this.targetPlayer, 30.0F, 30.0F);
            this.lookInterval = 0;
        }
    }

    @Override
    public boolean canContinueToUse() {
        if (pigeon.isDancing()) return false;
        if (this.targetPlayer == null) return false;
        
        // 检查玩家是否还拿着玉米
        boolean hasCornItem = PigeonItemHelper.isCornItem(this.targetPlayer.getMainHandItem()) ||
                          PigeonItemHelper.isCornItem(this.targetPlayer.getOffhandItem());
        
        if (!hasCornItem) return false;
        
        // 如果已经到达目标，保持目标状态直到玩家移动或停止持有玉米
        if (this.reachedTarget) return true;
        
        // Only reached while the pigeon is still on the way; it gives up once the player is 10 or
        // more blocks away.
        return this.pigeon.distanceToSqr(this.targetPlayer) < 100.0D;
    }

    @Override
    public void stop() {
        this.targetPlayer = null;
        this.pigeon.getNavigation().stop();
        this.pigeon.setFollowing(false);
        this.lookInterval = 0;
        this.pathUpdateInterval = 0;
        this.reachedTarget = false;
    }
}
