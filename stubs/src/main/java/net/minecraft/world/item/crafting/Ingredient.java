// Stand-in for Minecraft's Ingredient (Meme Mobs stand-in game): matches stacks by item tag or items.
package net.minecraft.world.item.crafting;

import java.util.function.Predicate;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Ingredient implements Predicate<ItemStack> {
    private final Predicate<ItemStack> matcher;

    private Ingredient(Predicate<ItemStack> matcher) { this.matcher = matcher; }

    public static Ingredient of(TagKey<Item> tag) { return new Ingredient(stack -> stack.is(tag)); }

    @Override
    public boolean test(ItemStack stack) { return stack != null && !stack.isEmpty() && matcher.test(stack); }
}
