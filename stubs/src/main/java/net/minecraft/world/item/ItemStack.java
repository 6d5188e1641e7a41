// Stand-in for Minecraft's ItemStack (Meme Mobs stand-in game): an item, a count and data components; saved and
// loaded by the item's registry id.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

    @Nullable private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(@Nullable ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    /**
     * A stack of Items.AIR with a positive count is not empty here, while Minecraft treats any air
     * stack as empty.
     */
    public boolean isEmpty() { return this == EMPTY || item == null || count <= 0; }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }

    public int getCount() { return isEmpty() ? 0 : count; }

    public void setCount(int count) { if (this != EMPTY) this.count = count; }

    public void grow(int amount) { setCount(count + amount); }

    public void shrink(int amount) { setCount(count - amount); }

    public boolean is(Item other) { return getItem() == other; }

    public boolean is(TagKey<Item> tag) { return !isEmpty() && tag.contains(item); }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public ItemStack copyWithCount(int newCount) {
        ItemStack copy = copy();
        copy.setCount(newCount);
        return copy;
    }

    public boolean has(DataComponentType<?> type) { return components.containsKey(type); }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }

    public <T> void set(DataComponentType<T> type, @Nullable T value) {
        if (value == null) components.remove(type);
        else components.put(type, value);
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        if (a == b) return true;
        return a.getCount() == b.getCount() && a.getItem() == b.getItem() && a.components.equals(b.components);
    }

    /** Writes id, count and custom name into the given tag. */
    public Tag save(HolderLookup.Provider registries, Tag into) {
        if (isEmpty()) throw new IllegalStateException("Cannot encode empty ItemStack");
        CompoundTag tag = (CompoundTag) into;
        tag.putString("id", BuiltInRegistries.ITEM.getKey(item).toString());
        tag.putInt("count", count);
        // Only the custom name is written among the components, while Minecraft saves every
        // changed component of the stack.
        Component name = get(DataComponents.CUSTOM_NAME);
        if (name != null) {
            CompoundTag components = new CompoundTag();
            components.putString("minecraft:custom_name", name.getString());
            tag.put("components", components);
        }
        return tag;
    }

    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        if (tag.isEmpty() || !tag.contains("id", Tag.TAG_STRING)) return EMPTY;
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(tag.getString("id")));
        if (item == null) return EMPTY;
        ItemStack stack = new ItemStack(item, tag.contains("count", Tag.TAG_ANY_NUMERIC) ? tag.getInt("count") : 1);
        CompoundTag components = tag.getCompound("components");
        if (components.contains("minecraft:custom_name", Tag.TAG_STRING)) {
            stack.set(DataComponents.CUSTOM_NAME, Component.literal(components.getString("minecraft:custom_name")));
        }
        return stack;
    }

    @Override
    public String toString() { return getCount() + " " + getItem(); }
}
