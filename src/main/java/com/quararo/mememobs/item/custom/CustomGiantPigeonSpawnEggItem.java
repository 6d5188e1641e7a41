/*
 * Handles a spawn egg that places at most one adult giant pigeon, with a random adult colour, in
 * the block beside the clicked face. useOn does the work only on the server and uses up one egg
 * only when spawnGiantPigeon returns true; otherwise it returns PASS. Two guards stop a second
 * spawn: a search for giant pigeons in a box of one million blocks each way from the origin, and a
 * server scoreboard objective named giant_pigeon_spawned. After a successful spawn the objective
 * is created, so the lock stays even after the pigeon is gone.
 */
package com.quararo.mememobs.item.custom;

import com.quararo.mememobs.entity.ModEntities;
import com.quararo.mememobs.entity.PigeonColor;
import com.quararo.mememobs.entity.custom.GiantPigeonEntity;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.ServerScoreboard;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.ScoreAccess;
import net.minecraft.world.scores.ScoreHolder;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;

/**
 * 自定义巨型鸽子刷怪蛋物品类
 * 继承自DeferredSpawnEggItem，用于生成巨型鸽子实体
 * 具有以下特性：
 * - 生成的鸽子总是成年状态（不会生成幼鸽）
 * - 使用计分板数据标记防止多次生成实体
 * - 提供用户友好的提示信息
 */
public class CustomGiantPigeonSpawnEggItem extends DeferredSpawnEggItem {
    /**
     * 构造函数，用于初始化巨型鸽子刷怪蛋物品
     * 配置了刷怪蛋的基本属性，包括生物类型、颜色和物品属性
     */
    public CustomGiantPigeonSpawnEggItem() {
        // 调用父类构造函数，设置生成的实体类型、背景颜色、显示颜色和物品属性
        super(ModEntities.GIANT_PIGEON,
                0x7FBFDF, // 浅灰蓝色背景
                0xFFFFFF, // 白色生成图案
                new Item.Properties()); // 默认物品属性
    }

    /**
     * 当玩家使用物品时的回调方法
     *
     * @param context 使用上下文，包含位置、方块等信息
     * @return 使用交互结果
     */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        // 获取当前世界对象
        Level level = context.getLevel();

        // 客户端直接返回成功
        if (!(level instanceof ServerLevel)) {
            // The client returns SUCCESS without spawning; only the server branch below places the
            // entity and shrinks the stack.
            return InteractionResult.SUCCESS;
        }

        // 获取使用的物品堆
        ItemStack itemstack = context.getItemInHand();
        // 获取玩家点击面旁边的方块位置
        BlockPos blockpos = context.getClickedPos().relative(context.getClickedFace());

        // 始终生成成年巨型鸽子，随机选择一个成年颜色
        PigeonColor color = PigeonColor.getAdultRandom();

        // 尝试生成巨型鸽子实体
        if (spawnGiantPigeon(level, itemstack, context.getPlayer(), blockpos, color)) {
            // 成功生成后，消耗一个物品
            itemstack.shrink(1);
            // Reached only when spawnGiantPigeon returned true, so a blocked or failed spawn never
            // costs an egg.
            return InteractionResult.CONSUME;
        } else {
            // 生成失败，继续执行正常交互
            return InteractionResult.PASS;
        }
    }

    /**
     * 生成巨型鸽子实体的核心方法
     * 包含了数据标记检查和实体创建逻辑
     *
     * @param level    当前世界对象
     * @param stack    刷怪蛋物品堆
     * @param player   使用物品的玩家，可能为null
     * @param pos      生成位置
     * @param color    鸽子颜色
     * @return 生成是否成功
     */
    private boolean spawnGiantPigeon(Level level, ItemStack stack, @Nullable Player player,
                                     BlockPos pos, PigeonColor color) {
        // 全境检查：世界上是否已经存在巨型鸽子实体
        List<GiantPigeonEntity> existingGiants = level.getEntitiesOfClass(
                GiantPigeonEntity.class,
                new AABB(-1000000, -1000000, -1000000, 1000000, 1000000, 1000000)
        );
        // The box runs from -1,000,000 to 1,000,000 on every axis, so any giant pigeon the level
        // returns for it blocks the spawn.
        if (!existingGiants.isEmpty()) {
            // A null player gets no message; the true flag shows the text in the action bar rather
            // than in chat.
            if (player != null && !level.isClientSide) {
                player.displayClientMessage(Component.literal("§c 世界上已经存在巨型鸽子了！"), true);
            }
            // Returning false makes useOn answer PASS and keep the egg.
            return false;
        }

        // 数据标记检查：检查全局数据标记
        if (!level.isClientSide && level.getServer() != null) {
            // The server scoreboard is shared by all dimensions, so this lock holds across the
            // whole server.
            ServerScoreboard scoreboard = level.getServer().getScoreboard();
            // This name must match the one written after a spawn, or the lock would never be
            // found.
            String objectiveName = "giant_pigeon_spawned";

            // 检查数据标记是否存在
            if (scoreboard.getObjective(objectiveName) != null) {
                // 如果存在数据标记，说明已经生成过巨型鸽子
                if (player != null) {
                    player.displayClientMessage(Component.literal("§c 世界上已经存在巨型鸽子了！（数据标记）"), true);
                }
                // Same result as the entity check: no spawn and no egg used.
                return false;
            }
        }

        // 创建巨型鸽子实体实例
        GiantPigeonEntity giantPigeon = ModEntities.GIANT_PIGEON.get().create(level);

        // 如果实体创建失败，返回false
        if (giantPigeon == null) {
            // When create yields null, nothing is placed and the scoreboard flag is not set.
            return false;
        }
        // 使用 moveTo 方法设置精确的位置和朝向
        Vec3 correctPosition = Vec3.atBottomCenterOf(pos);
        // atBottomCenterOf centres the entity on the block floor, e.g. pos (10, 64, -3) gives
        // (10.5, 64.0, -2.5), with yaw and pitch both zero.
        giantPigeon.moveTo(correctPosition.x, correctPosition.y, correctPosition.z, 0.0F, 0.0F);
        // Head and body yaw are set to the same zero so the pigeon does not start turned away from
        // its movement yaw.
        giantPigeon.setYHeadRot(0.0F);
        giantPigeon.setYBodyRot(0.0F);

        // 设置为成年状态
        giantPigeon.setBaby(false);

        // 设置鸽子颜色
        giantPigeon.setColor(color);

        // 如果物品有自定义名称，应用到实体上
        if (stack.has(DataComponents.CUSTOM_NAME)) {
            // A name given to the egg on an anvil carries over to the spawned pigeon.
            giantPigeon.setCustomName(stack.get(DataComponents.CUSTOM_NAME));
        }

        // 将实体添加到世界中
        level.addFreshEntity(giantPigeon);

        // 触发游戏事件，通知其他系统实体已放置
        level.gameEvent(player, GameEvent.ENTITY_PLACE, pos);

        // 设置全局数据标记，防止再次生成巨型鸽子
        if (!level.isClientSide && level.getServer() != null) {
            // The flag is written only after addFreshEntity, so it marks a spawn that actually
            // took place.
            ServerScoreboard scoreboard = level.getServer().getScoreboard();
            String objectiveName = "giant_pigeon_spawned";

            // 创建或获取数据标记
            Objective objective = scoreboard.getObjective(objectiveName);
            // The objective is created only when missing, so repeated calls do not try to add it
            // twice.
            if (objective == null) {
                // DUMMY criteria means the game never changes the score on its own; false turns
                // off display auto-update and null leaves the number format at default.
                objective = scoreboard.addObjective(objectiveName,
                        ObjectiveCriteria.DUMMY,
                        Component.literal("巨型鸽子生成标记"),
                        ObjectiveCriteria.RenderType.INTEGER,
                        false, null);
            }

            // 设置全局标记值为1
            ScoreHolder scoreHolder = ScoreHolder.forNameOnly("global_flag");
            // forNameOnly makes a holder that is a plain name, not tied to any entity; the score
            // entry is created if absent.
            ScoreAccess scoreAccess = scoreboard.getOrCreatePlayerScore(scoreHolder, objective, true);
            scoreAccess.set(1);
        }

        return true;
    }

}
