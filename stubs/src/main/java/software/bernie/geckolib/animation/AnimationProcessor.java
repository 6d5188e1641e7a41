// Stand-in for GeckoLib's AnimationProcessor, written for the Meme Mobs stand-in game: the bones of the model being
// rendered, built from its geo file, reset to their rest rotation at the start of each frame.
package software.bernie.geckolib.animation;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.loading.GeoFiles;

public class AnimationProcessor<T extends GeoAnimatable> {
    private final Map<String, GeoBone> bones = new LinkedHashMap<>();
    private GeoFiles.Geometry geometry;

    @Nullable
    public GeoBone getBone(String name) {
        return bones.get(name);
    }

    public Collection<GeoBone> getRegisteredBones() {
        return Collections.unmodifiableCollection(bones.values());
    }

    /** Makes the bones of this geometry the current ones (building them if the geometry changed), at rest. */
    public void setActiveModel(GeoFiles.Geometry geometry) {
        if (geometry != this.geometry) {
            bones.clear();
            Map<String, GeoFiles.BoneDef> defs = new LinkedHashMap<>();
            for (GeoFiles.BoneDef def : geometry.bones()) defs.put(def.name(), def);
            for (GeoFiles.BoneDef def : geometry.bones()) build(def, defs);
            this.geometry = geometry;
        }
        for (GeoBone bone : bones.values()) bone.resetRotation();
    }

    private GeoBone build(GeoFiles.BoneDef def, Map<String, GeoFiles.BoneDef> defs) {
        GeoBone bone = bones.get(def.name());
        if (bone != null) return bone;
        GeoBone parent = null;
        if (def.parent() != null) {
            GeoFiles.BoneDef parentDef = defs.get(def.parent());
            if (parentDef == null) throw new IllegalStateException("Bone " + def.name() + " has unknown parent " + def.parent());
            parent = build(parentDef, defs);
        }
        float[] r = def.restRotation();
        bone = new GeoBone(def.name(), parent, r[0], r[1], r[2]);
        bones.put(def.name(), bone);
        return bone;
    }

    /** Adds an animation's rotations at a time to the bones it names (bones the model lacks are skipped). */
    public void applyAnimation(GeoFiles.Animation animation, double seconds) {
        for (String name : animation.boneRotations().keySet()) {
            GeoBone bone = bones.get(name);
            if (bone == null) continue;
            float[] r = animation.rotationAt(name, seconds);
            bone.setRotX(bone.getRotX() + r[0]);
            bone.setRotY(bone.getRotY() + r[1]);
            bone.setRotZ(bone.getRotZ() + r[2]);
        }
    }
}
