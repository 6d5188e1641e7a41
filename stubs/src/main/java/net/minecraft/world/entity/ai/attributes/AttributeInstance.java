// Stand-in for Minecraft's AttributeInstance (Meme Mobs stand-in game): one attribute's base value on a mob.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private double baseValue;

    public AttributeInstance(double baseValue) {
        this.baseValue = baseValue;
    }

    public double getBaseValue() { return baseValue; }

    public double getValue() { return baseValue; }
}
