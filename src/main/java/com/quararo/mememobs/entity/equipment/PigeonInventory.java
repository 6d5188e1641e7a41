/*
 * Holds a pigeon's four equipment stacks in an array addressed by PigeonEquipmentSlot index, and
 * converts them to and from NBT. Every slot holds a non-null stack, with ItemStack.EMPTY marking a
 * vacant one. Saving writes only the occupied slots, each tagged with its slot byte. Loading
 * clears every slot first and then fills only the slots listed in the tag.
 */
package com.quararo.mememobs.entity.equipment;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

public class PigeonInventory {
    public static final int SLOT_COUNT = 4;

    private final ItemStack[] equipment = new ItemStack[SLOT_COUNT];

    public PigeonInventory() {
        for (int i = 0; i < SLOT_COUNT; i++) {
            equipment[i] = ItemStack.EMPTY;
        }
    }

    public ItemStack getEquipment(PigeonEquipmentSlot slot) {
        return equipment[slot.getIndex()];
    }

    public ItemStack setEquipment(PigeonEquipmentSlot slot, ItemStack stack) {
        ItemStack oldStack = equipment[slot.getIndex()];
        // Any empty stack is stored as the shared EMPTY instance, and the displaced stack is
        // returned to the caller.
        equipment[slot.getIndex()] = stack.isEmpty() ? ItemStack.EMPTY : stack;
        return oldStack;
    }

    public boolean isEmpty() {
        for (ItemStack stack : equipment) {
            if (!stack.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    public CompoundTag saveNBT(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        ListTag listTag = new ListTag();

        for (int i = 0; i < SLOT_COUNT; i++) {
            // Empty slots are skipped, so a pigeon wearing only goggles saves a one-entry list
            // with Slot 2.
            if (!equipment[i].isEmpty()) {
                CompoundTag itemTag = new CompoundTag();
                itemTag.putByte("Slot", (byte) i);
                equipment[i].save(registries, itemTag);
                listTag.add(itemTag);
            }
        }

        tag.put("Equipment", listTag);
        return tag;
    }

    public void loadNBT(HolderLookup.Provider registries, CompoundTag tag) {
        // Because of this, any slot missing from the saved list ends up empty instead of keeping
        // its previous item.
        clear(); // Start fresh

        if (!tag.contains("Equipment", Tag.TAG_LIST)) {
            return;
        }

        try {
            ListTag listTag = tag.getList("Equipment", Tag.TAG_COMPOUND);

            for (int i = 0; i < listTag.size(); i++) {
                // A malformed entry is skipped, and the entries after it are still read.
                try {
                    CompoundTag itemTag = listTag.getCompound(i);
                    byte slot = itemTag.getByte("Slot");

                    // Slot bytes outside 0 to 3 are ignored, and a later entry for the same slot
                    // overwrites an earlier one.
                    if (slot >= 0 && slot < SLOT_COUNT) {
                        equipment[slot] = ItemStack.parseOptional(registries, itemTag);
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
    }

    public void clear() {
        for (int i = 0; i < SLOT_COUNT; i++) {
            equipment[i] = ItemStack.EMPTY;
        }
    }

    public void copyFrom(PigeonInventory other) {
        for (int i = 0; i < SLOT_COUNT; i++) {
            // Each stack is copied, so later changes to one inventory's stacks do not reach the
            // other.
            equipment[i] = other.equipment[i].copy();
        }
    }
}
