// Stand-in for DataFixerUpper's MapCodec, written for the Meme Mobs stand-in game: reads/writes some fields of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.BiConsumer;
import java.util.function.Function;

public abstract class MapCodec<A> {
    /** Reads the value from the object's fields; throws DecoderException when they do not fit. */
    public abstract A decode(JsonObject obj);

    /** Writes the value's fields into the object. */
    public abstract void encode(A value, JsonObject into);

    public static <A> MapCodec<A> of(Function<JsonObject, A> decode, BiConsumer<A, JsonObject> encode) {
        return new MapCodec<>() {
            @Override
            public A decode(JsonObject obj) { return decode.apply(obj); }

            @Override
            public void encode(A value, JsonObject into) { encode.accept(value, into); }
        };
    }

    static <A> MapCodec<A> field(String name, Codec<A> codec) {
        return of(obj -> {
            JsonElement e = obj.get(name);
            if (e == null || e.isJsonNull()) throw DecoderException.missingField(name);
            try {
                return codec.decode(e);
            } catch (DecoderException ex) {
                throw ex.inField(name);
            }
        }, (value, into) -> into.add(name, codec.encode(value)));
    }

    /** A missing field, or one whose value does not decode, reads as the default. Encoding is unchanged. */
    public MapCodec<A> orElse(A defaultValue) {
        MapCodec<A> self = this;
        return of(obj -> {
            try {
                return self.decode(obj);
            } catch (DecoderException e) {
                return defaultValue;
            }
        }, self::encode);
    }

    /** This field of a record, read back from the record with the getter. */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    /** A codec for a whole JSON object made of these fields. */
    public Codec<A> codec() {
        MapCodec<A> self = this;
        return Codec.of(json -> {
            if (!json.isJsonObject()) throw new DecoderException("Not a JSON object: " + json);
            return self.decode(json.getAsJsonObject());
        }, value -> {
            JsonObject obj = new JsonObject();
            self.encode(value, obj);
            return obj;
        });
    }
}
