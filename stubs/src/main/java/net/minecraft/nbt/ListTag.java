// Stand-in for Minecraft's ListTag, written for the Meme Mobs stand-in game: an ordered list of tags of one type (NBT type 9).
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type = TAG_END;

    public ListTag() {}

    @Override public byte getId() { return TAG_LIST; }

    /** Type id of the elements, 0 while the list is empty. */
    public int getElementType() { return type; }

    private void check(Tag tag) {
        if (tag == null) throw new NullPointerException("Null tag in list");
        if (type != TAG_END && tag.getId() != type && !list.isEmpty()) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + type);
        }
        type = tag.getId();
    }

    public boolean add(Tag tag) { check(tag); return list.add(tag); }

    public Tag get(int index) { return list.get(index); }

    /** The compound at the index, or a new empty one if it is not a compound / out of range. */
    public CompoundTag getCompound(int index) {
        if (index >= 0 && index < list.size() && list.get(index) instanceof CompoundTag c) return c;
        return new CompoundTag();
    }

    public int size() { return list.size(); }
    public boolean isEmpty() { return list.isEmpty(); }

    @Override
    public ListTag copy() {
        ListTag c = new ListTag();
        for (Tag t : list) c.add(t.copy());
        return c;
    }

    @Override public String getAsString() { return toString(); }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) b.append(i == 0 ? "" : ",").append(list.get(i));
        return b.append(']').toString();
    }

    @Override public boolean equals(Object o) { return o instanceof ListTag l && l.list.equals(list); }
    @Override public int hashCode() { return list.hashCode(); }
}
