// Stand-in for DataFixerUpper's Codec, written for the Meme Mobs stand-in game: turns a value to JSON and back (over Gson).
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public interface Codec<A> {
    /** Reads a value; throws DecoderException when the JSON does not fit. */
    A decode(JsonElement json);

    JsonElement encode(A value);

    static <A> Codec<A> of(Function<JsonElement, A> decode, Function<A, JsonElement> encode) {
        return new Codec<>() {
            @Override
            public A decode(JsonElement json) {
                if (json == null || json.isJsonNull()) throw new DecoderException("Missing value");
                return decode.apply(json);
            }

            @Override
            public JsonElement encode(A value) { return encode.apply(value); }
        };
    }

    private static JsonPrimitive number(JsonElement json) {
        if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isNumber()) return json.getAsJsonPrimitive();
        throw new DecoderException("Not a number: " + json);
    }

    Codec<Integer> INT = of(json -> {
        double d = number(json).getAsDouble();
        if (d != Math.rint(d) || d < Integer.MIN_VALUE || d > Integer.MAX_VALUE) {
            throw new DecoderException("Not an int: " + json);
        }
        return (int) d;
    }, JsonPrimitive::new);

    Codec<String> STRING = of(json -> {
        if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isString()) return json.getAsString();
        throw new DecoderException("Not a string: " + json);
    }, JsonPrimitive::new);

    /** An int in [min, max]; anything outside is a decode (and encode) error. */
    static Codec<Integer> intRange(int min, int max) {
        Function<Integer, Integer> check = v -> {
            if (v < min || v > max) throw new DecoderException("Value " + v + " outside of range [" + min + ":" + max + "]");
            return v;
        };
        return of(json -> check.apply(INT.decode(json)), v -> INT.encode(check.apply(v)));
    }

    /** A JSON array of this codec's values. */
    default Codec<List<A>> listOf() {
        Codec<A> element = this;
        return of(json -> {
            if (!json.isJsonArray()) throw new DecoderException("Not a list: " + json);
            JsonArray array = json.getAsJsonArray();
            List<A> out = new ArrayList<>(array.size());
            for (int i = 0; i < array.size(); i++) {
                try {
                    out.add(element.decode(array.get(i)));
                } catch (DecoderException e) {
                    throw e.atIndex(i);
                }
            }
            return List.copyOf(out);
        }, list -> {
            JsonArray array = new JsonArray();
            for (A a : list) array.add(element.encode(a));
            return array;
        });
    }

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        Codec<A> self = this;
        return of(json -> to.apply(self.decode(json)), b -> self.encode(from.apply(b)));
    }

    /** A required field of an object holding this codec's value. */
    default MapCodec<A> fieldOf(String name) { return MapCodec.field(name, this); }

    /**
     * A codec for a family of types picked by a "type" field: this codec reads the type value (e.g. a registry id),
     * codecFor gives the map codec of that type, which reads the rest of the same object.
     */
    default <E> Codec<E> dispatch(Function<? super E, ? extends A> typeOf,
                                  Function<? super A, ? extends MapCodec<? extends E>> codecFor) {
        return dispatch("type", typeOf, codecFor);
    }

    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> typeOf,
                                  Function<? super A, ? extends MapCodec<? extends E>> codecFor) {
        Codec<A> typeCodec = this;
        return of(json -> {
            if (!json.isJsonObject()) throw new DecoderException("Not a JSON object: " + json);
            JsonObject obj = json.getAsJsonObject();
            A type = typeCodec.fieldOf(typeKey).decode(obj);
            MapCodec<? extends E> codec = codecFor.apply(type);
            if (codec == null) throw new DecoderException("No codec for type " + type).inField(typeKey);
            return codec.decode(obj);
        }, value -> {
            A type = typeOf.apply(value);
            JsonObject obj = new JsonObject();
            obj.add(typeKey, typeCodec.encode(type));
            encodeUnchecked(codecFor.apply(type), value, obj);
            return obj;
        });
    }

    @SuppressWarnings("unchecked")
    private static <E> void encodeUnchecked(MapCodec<? extends E> codec, E value, JsonObject into) {
        ((MapCodec<E>) codec).encode(value, into);
    }
}
