// Stand-in for GeckoLib's resource loading, written for the Meme Mobs stand-in game: reads Bedrock-style geo files
// (bones, rest rotations) and animation files (loop, length, bone rotation keyframes) from the client resources.
// Rotations are kept in radians.
package software.bernie.geckolib.loading;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import javax.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import standin.client.ClientResources;

public final class GeoFiles {
    public record BoneDef(String name, @Nullable String parent, float[] restRotation) {
    }

    public record Geometry(List<BoneDef> bones) {
    }

    public record Keyframe(double time, float[] rotation) {
    }

    public record Animation(String name, boolean loop, double length, Map<String, List<Keyframe>> boneRotations) {
        /** The rotation the animation gives a bone at a time, interpolated linearly between keyframes. */
        public float[] rotationAt(String bone, double seconds) {
            List<Keyframe> frames = boneRotations.get(bone);
            if (frames == null || frames.isEmpty()) return new float[3];
            Keyframe before = frames.get(0);
            if (seconds <= before.time()) return before.rotation().clone();
            for (Keyframe after : frames) {
                if (after.time() >= seconds) {
                    // The value blends linearly between the two keyframes around the time, while
                    // GeckoLib can also use catmull-rom and eased keyframes, which this stub does
                    // not read.
                    double f = after.time() == before.time() ? 1 : (seconds - before.time()) / (after.time() - before.time());
                    float[] r = new float[3];
                    for (int i = 0; i < 3; i++) r[i] = (float) (before.rotation()[i] + (after.rotation()[i] - before.rotation()[i]) * f);
                    return r;
                }
                before = after;
            }
            return before.rotation().clone();
        }
    }

    public record Animations(ResourceLocation file, Map<String, Animation> byName) {
        public Animation get(String name) {
            Animation animation = byName.get(name);
            if (animation == null) throw new IllegalStateException("Animation " + name + " is not in " + file);
            return animation;
        }
    }

    private static final Map<ResourceLocation, Geometry> GEOMETRIES = new ConcurrentHashMap<>();
    private static final Map<ResourceLocation, Animations> ANIMATIONS = new ConcurrentHashMap<>();

    private GeoFiles() {
    }

    public static Geometry geometry(ResourceLocation id) {
        return GEOMETRIES.computeIfAbsent(id, k -> read(k, GeoFiles::parseGeometry));
    }

    public static Animations animations(ResourceLocation id) {
        return ANIMATIONS.computeIfAbsent(id, k -> read(k, json -> parseAnimations(k, json)));
    }

    private static <R> R read(ResourceLocation id, Function<JsonObject, R> parser) {
        try (InputStream in = ClientResources.open(id)) {
            return parser.apply(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read " + id, e);
        } catch (RuntimeException e) {
            if (e instanceof java.util.MissingResourceException) throw e;
            throw new IllegalStateException("Bad file " + id + ": " + e.getMessage(), e);
        }
    }

    private static Geometry parseGeometry(JsonObject root) {
        JsonArray geometries = root.getAsJsonArray("minecraft:geometry");
        if (geometries == null || geometries.isEmpty()) throw new IllegalStateException("no minecraft:geometry");
        List<BoneDef> bones = new ArrayList<>();
        JsonArray boneArray = geometries.get(0).getAsJsonObject().getAsJsonArray("bones");
        if (boneArray != null) {
            for (JsonElement e : boneArray) {
                JsonObject bone = e.getAsJsonObject();
                String parent = bone.has("parent") ? bone.get("parent").getAsString() : null;
                // Only name, parent and rotation are kept, while GeckoLib's loader also reads
                // pivots and cubes.
                bones.add(new BoneDef(bone.get("name").getAsString(), parent, bone.has("rotation") ? radians(bone.get("rotation")) : new float[3]));
            }
        }
        return new Geometry(List.copyOf(bones));
    }

    private static Animations parseAnimations(ResourceLocation file, JsonObject root) {
        JsonObject animations = root.getAsJsonObject("animations");
        if (animations == null) throw new IllegalStateException("no animations");
        Map<String, Animation> byName = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : animations.entrySet()) {
            JsonObject json = entry.getValue().getAsJsonObject();
            // Only a JSON boolean counts here, so a string such as hold_on_last_frame gives false,
            // while GeckoLib reads it as a loop type.
            boolean loop = json.has("loop") && json.get("loop").getAsJsonPrimitive().isBoolean() && json.get("loop").getAsBoolean();
            Map<String, List<Keyframe>> rotations = new LinkedHashMap<>();
            double lastKeyframe = 0;
            JsonObject bones = json.getAsJsonObject("bones");
            if (bones != null) {
                for (Map.Entry<String, JsonElement> bone : bones.entrySet()) {
                    // Only rotation channels are read, and position and scale keyframes, which
                    // GeckoLib animates, are skipped.
                    JsonElement rotation = bone.getValue().getAsJsonObject().get("rotation");
                    if (rotation == null) continue;
                    List<Keyframe> frames = new ArrayList<>();
                    if (rotation.isJsonArray()) {
                        frames.add(new Keyframe(0, radians(rotation)));
                    } else {
                        for (Map.Entry<String, JsonElement> frame : rotation.getAsJsonObject().entrySet()) {
                            JsonElement value = frame.getValue();
                            if (value.isJsonObject()) value = value.getAsJsonObject().has("vector") ? value.getAsJsonObject().get("vector") : value.getAsJsonObject().get("post");
                            frames.add(new Keyframe(Double.parseDouble(frame.getKey()), radians(value)));
                        }
                    }
                    frames.sort(Comparator.comparingDouble(Keyframe::time));
                    lastKeyframe = Math.max(lastKeyframe, frames.get(frames.size() - 1).time());
                    rotations.put(bone.getKey(), List.copyOf(frames));
                }
            }
            double length = json.has("animation_length") ? json.get("animation_length").getAsDouble() : lastKeyframe;
            byName.put(entry.getKey(), new Animation(entry.getKey(), loop, length, rotations));
        }
        return new Animations(file, byName);
    }

    private static float[] radians(JsonElement degrees) {
        JsonArray a = degrees.getAsJsonArray();
        if (a.size() != 3) throw new IllegalStateException("rotation needs 3 values: " + a);
        float[] r = new float[3];
        // Each value must be a JSON number, so a Molang expression string, which GeckoLib
        // evaluates, throws here and read() reports the file as bad.
        for (int i = 0; i < 3; i++) r[i] = (float) Math.toRadians(a.get(i).getAsDouble());
        return r;
    }
}
