// Part of the Meme Mobs stand-in game (client): what a renderer would draw for one entity.
package standin.client;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/**
 * texture: the texture drawn with; item: the item id for an item draw (else null); scale: the PoseStack's scale;
 * shadowRadius: the shadow drawn under the entity (the renderer's getShadowRadius after render, as the game reads it);
 * animations: controller name -> animation playing (null when stopped); bones: bone name -> rotation {x, y, z} in radians.
 */
public record Drawn(ResourceLocation texture, @Nullable ResourceLocation item, float scale, float shadowRadius,
                    Map<String, String> animations, Map<String, float[]> bones) {
    /** What a renderer draws: the shadow is not its part, the dispatcher adds it after render(). */
    public Drawn(ResourceLocation texture, @Nullable ResourceLocation item, float scale, Map<String, String> animations, Map<String, float[]> bones) {
        this(texture, item, scale, 0.0F, animations, bones);
    }

    public Drawn withShadowRadius(float radius) {
        return new Drawn(texture, item, scale, radius, animations, bones);
    }

    @Nullable
    public String animation(String controller) {
        return animations.get(controller);
    }

    @Nullable
    public float[] bone(String name) {
        return bones.get(name);
    }
}
