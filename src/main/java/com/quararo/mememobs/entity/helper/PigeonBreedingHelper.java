/*
 * Decides the child of two pigeons from their colors and returns null whenever breeding is
 * refused. Any pair that includes CHICK is refused. Two CHICKEN parents give a CHICK. Any mix of
 * BLUE and RED gives a child with one parent's color picked at random. Every other pair, or a
 * partner that is not a pigeon, is refused. The child entity is created before the colors are
 * checked, so a refused pair still creates one that is then not returned.
 */
package com.quararo.mememobs.entity.helper;

import com.quararo.mememobs.MemeMobs;
import com.quararo.mememobs.entity.ModEntities;
import com.quararo.mememobs.entity.PigeonColor;
import com.quararo.mememobs.entity.custom.PigeonEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;

/**
 * Helper class for managing Pigeon breeding behavior
 */
public class PigeonBreedingHelper {
    
    /**
     * Generate breed offspring for two parent pigeons
     */
    public static PigeonEntity getBreedOffspring(PigeonEntity parent1, AgeableMob parent2, ServerLevel level) {
        if (parent2 instanceof PigeonEntity other) {
            // create can return null, which is handled just below as a failed birth.
            PigeonEntity baby = ModEntities.CRAZY_PIGEON.get().create(level);
            if (baby == null) {
                MemeMobs.LOGGER.info("繁殖失败：无法创建子代鸽子");
                return null;
            }
            
            // 设置婴儿鸽子的年龄为婴儿状态
            baby.setBaby(true);
            
            // 确定婴儿鸽子的颜色
            PigeonColor thisColor = parent1.getColor();
            PigeonColor otherColor = other.getColor();
            
            // Logged at info level on every attempt, even successful ones.
            MemeMobs.LOGGER.info("繁殖检查：thisColor={}, otherColor={}", thisColor, otherColor);
            
            // 新的繁殖规则：
            if (thisColor == PigeonColor.CHICK || otherColor == PigeonColor.CHICK) {
                // 禁止 chick 类型繁殖
                MemeMobs.LOGGER.info("禁止 chick类型繁殖");
                // The baby made above is dropped by returning null, not handed back.
                return null;
            } else if (thisColor == PigeonColor.CHICKEN && otherColor == PigeonColor.CHICKEN) {
                // chicken + chicken 繁殖生成 chick
                MemeMobs.LOGGER.info("chicken + chicken 繁殖成功，生成chick");
                baby.setColor(PigeonColor.CHICK);
            } else if ((thisColor == PigeonColor.BLUE || thisColor == PigeonColor.RED) && 
                      (otherColor == PigeonColor.BLUE || otherColor == PigeonColor.RED)) {
                // 普通颜色繁殖 - 支持所有组合（blue+blue, red+red, blue+red）
                MemeMobs.LOGGER.info("普通颜色繁殖：生成父母类型之一");
                // For example, parent1 BLUE and other RED: nextBoolean true gives BLUE, false
                // gives RED; with two BLUE parents both outcomes give BLUE.
                baby.setColor(parent1.getRandom().nextBoolean() ? thisColor : otherColor);
            } else {
                // 其他组合不允许繁殖 - 比如chicken和普通颜色的组合
                MemeMobs.LOGGER.info("禁止跨类型繁殖：this={}, other={}", thisColor, otherColor);
                return null;
            }
            
            return baby;
        }
        
        // Reached when the partner is any other AgeableMob, including vanilla animals.
        MemeMobs.LOGGER.info("繁殖失败：otherParent 不是 PigeonEntity 类型");
        return null;
    }
}
