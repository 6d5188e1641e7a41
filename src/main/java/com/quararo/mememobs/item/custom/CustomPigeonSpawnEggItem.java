/*
 * Handles a spawn egg for crazy pigeons that, on the server, places a pigeon in the block next to
 * the clicked face. Each use picks baby or adult with even odds: babies draw from three fixed
 * colours through getRandomNonChickenColor, adults from PigeonColor.getAdultRandom. spawnPigeon
 * builds and positions the entity, and useOn shrinks the stack by one only when that succeeds.
 * Unlike the giant egg there is no limit on how many can exist.
 */
package com.quararo.mememobs.item.custom;

import com.quararo.mememobs.entity.ModEntities;
import com.quararo.mememobs.entity.PigeonColor;
import com.quararo.mememobs.entity.custom.PigeonEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;

/**
 * 自定义鸽子生成蛋物品类
 * 继承自DeferredSpawnEggItem，用于生成疯狂鸽子实体
 * 支持随机生成成年鸽子或幼鸽，幼鸽颜色从固定的幼鸽颜色中选择
 */
public class CustomPigeonSpawnEggItem extends DeferredSpawnEggItem {
    /**
     * 构造函数，配置生成蛋的基本属性
     * 设置实体类型、背景颜色和显示颜色
     */
    public CustomPigeonSpawnEggItem() {
        // The two hex values are the egg's base and spot colours, passed as given to
        // DeferredSpawnEggItem.
        super(ModEntities.CRAZY_PIGEON,
                0x3F5FBF, // 背景颜色
                0xFFFFFF, // 显示颜色
                new Item.Properties()); // 物品属性
    }

    /**
     * 当玩家使用物品时的回调方法
     * 处理生成鸽子的逻辑，包括随机颜色和年龄选择
     *
     * @param context 使用上下文，包含世界、位置等信息
     * @return 使用结果
     */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        // 获取当前世界对象
        Level level = context.getLevel();
        // Client side returns SUCCESS with no spawn; the server branch does the real placement.
        if (!(level instanceof ServerLevel)) {
            return InteractionResult.SUCCESS;
        }

        // 获取使用的物品堆
        ItemStack itemstack = context.getItemInHand();
        // 获取点击面旁边的方块位置
        BlockPos blockpos = context.getClickedPos().relative(context.getClickedFace());
        // 获取该位置的底部中心坐标
        Vec3 vec3 = Vec3.atBottomCenterOf(blockpos);

        // 随机决定生成成年鸽子或幼鸽（50%概率）
        boolean spawnBaby = level.getRandom().nextBoolean();

        // nextBoolean gives each call a one-in-two chance of a baby.
        if (spawnBaby) {
            // 生成幼鸽 - 排除鸡的颜色
            PigeonColor color = getRandomNonChickenColor(level.getRandom());

            // The same level random supplies both the age roll and the baby colour, so the two
            // draws happen in that order.
            if (spawnPigeon(level, itemstack, context.getPlayer(), blockpos, vec3, true, color)) {
                itemstack.shrink(1);
                // The egg is used only when an entity was actually added.
                return InteractionResult.CONSUME;
            } else {
                // PASS keeps the egg and lets other use handling run.
                return InteractionResult.PASS;
            }
        } else {
            // 生成成年鸽子 - 使用成年随机颜色
            PigeonColor color = PigeonColor.getAdultRandom();

            // Adults use the shared adult colour picker rather than the three-colour baby list.
            if (spawnPigeon(level, itemstack, context.getPlayer(), blockpos, vec3, false, color)) {
                itemstack.shrink(1);
                return InteractionResult.CONSUME;
            } else {
                return InteractionResult.PASS;
            }
        }
    }

    /**
     * 生成鸽子实体的核心方法
     *
     * @param level        世界对象
     * @param stack        物品堆
     * @param player       使用物品的玩家
     * @param pos          点击面旁边的方块位置
     * @param spawnPosition 该方块的底部中心坐标（未使用）
     * @param isBaby       是否生成幼鸽
     * @param color        鸽子颜色
     * @return 生成是否成功
     */
    private boolean spawnPigeon(Level level, ItemStack stack, @Nullable Player player,
                                BlockPos pos, Vec3 spawnPosition, boolean isBaby, PigeonColor color) {
        // 创建鸽子实体
        PigeonEntity pigeon = ModEntities.CRAZY_PIGEON.get().create(level);

        // create can yield null, in which case nothing is placed and useOn keeps the egg.
        if (pigeon == null) {
            return false;
        }

        // 使用 moveTo 方法设置精确的位置和朝向，生成在点击面旁边的方块中
        Vec3 correctPosition = Vec3.atBottomCenterOf(pos);
        // Position comes from pos again, e.g. pos (0, 70, 5) gives (0.5, 70.0, 5.5), facing yaw
        // zero.
        pigeon.moveTo(correctPosition.x, correctPosition.y, correctPosition.z, 0.0F, 0.0F);
        pigeon.setYHeadRot(0.0F);
        // Head and body yaw match the zero movement yaw so the pigeon starts facing one way.
        pigeon.setYBodyRot(0.0F);

        // 设置年龄状态
        pigeon.setBaby(isBaby);

        // 设置鸽子颜色
        pigeon.setColor(color);

        // 设置自定义名称（如果有）
        if (stack.has(DataComponents.CUSTOM_NAME)) {
            // An egg renamed on an anvil passes its name to the pigeon.
            pigeon.setCustomName(stack.get(DataComponents.CUSTOM_NAME));
        }

        // 将鸽子添加到世界中
        level.addFreshEntity(pigeon);
        // 触发游戏事件
        level.gameEvent(player, GameEvent.ENTITY_PLACE, pos);

        // Success here means only that the entity was handed to addFreshEntity.
        return true;
    }

    /**
     * 获取随机的非鸡颜色
     * 用于生成幼鸽时的颜色选择
     *
     * @param random 随机数生成器
     * @return 随机选择的幼鸽颜色
     */
    private PigeonColor getRandomNonChickenColor(RandomSource random) {
        // Each of the three colours has a one-in-three chance, since nextInt(3) returns 0, 1 or 2.
        PigeonColor[] safeColors = {PigeonColor.BLUE, PigeonColor.RED, PigeonColor.CHICK};
        return safeColors[random.nextInt(safeColors.length)];
    }
}
