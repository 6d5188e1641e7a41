// Stand-in for Minecraft's HolderSet (Meme Mobs stand-in game): a set of holders, listed or named by a tag.
package net.minecraft.core;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.tags.TagKey;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    Stream<Holder<T>> stream();

    boolean contains(Holder<T> holder);

    default int size() { return (int) stream().count(); }

    @Override default java.util.Iterator<Holder<T>> iterator() { return stream().iterator(); }

    @SafeVarargs
    static <T> HolderSet<T> direct(Holder<T>... holders) {
        return new Direct<>(List.of(holders));
    }

    static <T> HolderSet<T> direct(List<? extends Holder<T>> holders) {
        return new Direct<>(List.copyOf(holders));
    }

    record Direct<T>(List<Holder<T>> contents) implements HolderSet<T> {
        @Override public Stream<Holder<T>> stream() { return contents.stream(); }

        @Override public boolean contains(Holder<T> holder) {
            // Two distinct holders of the same value object also match here, while the game's set
            // compares only the holders themselves.
            return contents.stream().anyMatch(h -> h.equals(holder) || h.value() == holder.value());
        }
    }

    /** A tag: its members are the holders in the tag's list when asked. */
    record Named<T>(TagKey<T> key, List<Holder<T>> contents) implements HolderSet<T> {
        @Override public Stream<Holder<T>> stream() { return contents.stream(); }

        @Override public boolean contains(Holder<T> holder) {
            return contents.stream().anyMatch(h -> h.equals(holder) || h.value() == holder.value());
        }
    }
}
