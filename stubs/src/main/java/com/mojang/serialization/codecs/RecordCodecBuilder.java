// Stand-in for DataFixerUpper's RecordCodecBuilder, written for the Meme Mobs stand-in game: builds a record codec from its fields and constructor.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Function4;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

/** One field of a record O: the field's map codec and the getter that reads it from O. */
public final class RecordCodecBuilder<O, F> {
    final Function<O, F> getter;
    final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, codec);
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        return builder.apply(new Instance<>()).codec;
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        return mapCodec(builder).codec();
    }

    private static <O> RecordCodecBuilder<O, O> build(Function<JsonObject, O> decode, BiConsumer<O, JsonObject> encode) {
        return new RecordCodecBuilder<>(Function.identity(), MapCodec.of(decode, encode));
    }

    private static <O, F> void encodeField(RecordCodecBuilder<O, F> field, O value, JsonObject into) {
        field.codec.encode(field.getter.apply(value), into);
    }

    /** Handed to the builder function; groups the fields. */
    public static final class Instance<O> {
        Instance() {}

        /**
         * This stub offers group only for two or four fields; DataFixerUpper's Instance.group has
         * overloads for one up to sixteen fields.
         */
        public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> b1, RecordCodecBuilder<O, F2> b2) {
            return new P2<>(b1, b2);
        }

        public <F1, F2, F3, F4> P4<O, F1, F2, F3, F4> group(RecordCodecBuilder<O, F1> b1, RecordCodecBuilder<O, F2> b2, RecordCodecBuilder<O, F3> b3, RecordCodecBuilder<O, F4> b4) {
            return new P4<>(b1, b2, b3, b4);
        }

    }

    public static final class P2<O, F1, F2> {
        private final RecordCodecBuilder<O, F1> b1;
        private final RecordCodecBuilder<O, F2> b2;

        P2(RecordCodecBuilder<O, F1> b1, RecordCodecBuilder<O, F2> b2) { this.b1 = b1; this.b2 = b2; }

        public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<? super F1, ? super F2, ? extends O> constructor) {
            // Here the first field whose decode throws DecoderException aborts the whole record,
            // whereas DataFixerUpper reports field errors through a DataResult instead of
            // throwing.
            return build(obj -> constructor.apply(b1.codec.decode(obj), b2.codec.decode(obj)), (value, into) -> { encodeField(b1, value, into); encodeField(b2, value, into); });
        }
    }

    public static final class P4<O, F1, F2, F3, F4> {
        private final RecordCodecBuilder<O, F1> b1;
        private final RecordCodecBuilder<O, F2> b2;
        private final RecordCodecBuilder<O, F3> b3;
        private final RecordCodecBuilder<O, F4> b4;

        P4(RecordCodecBuilder<O, F1> b1, RecordCodecBuilder<O, F2> b2, RecordCodecBuilder<O, F3> b3, RecordCodecBuilder<O, F4> b4) { this.b1 = b1; this.b2 = b2; this.b3 = b3; this.b4 = b4; }

        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function4<? super F1, ? super F2, ? super F3, ? super F4, ? extends O> constructor) {
            return build(obj -> constructor.apply(b1.codec.decode(obj), b2.codec.decode(obj), b3.codec.decode(obj), b4.codec.decode(obj)), (value, into) -> { encodeField(b1, value, into); encodeField(b2, value, into); encodeField(b3, value, into); encodeField(b4, value, into); });
        }
    }
}
