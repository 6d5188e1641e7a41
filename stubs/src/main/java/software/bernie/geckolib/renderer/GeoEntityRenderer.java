// Stand-in for GeckoLib's GeoEntityRenderer, written for the Meme Mobs stand-in game: renders a GeckoLib entity in
// plain form, recording what would be drawn (texture, pose scale, animations, bone rotations).
package software.bernie.geckolib.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;
import standin.client.ClientResources;
import standin.client.Drawn;

public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> {
    protected final GeoModel<T> model;

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    public GeoModel<T> getGeoModel() {
        return model;
    }

    @Override
    public ResourceLocation getTextureLocation(T animatable) {
        return model.getTextureResource(animatable);
    }

    @Override
    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        long instanceId = entity.getId();
        model.handleAnimations(entity, instanceId, new AnimationState<>(entity, partialTick));
        ResourceLocation texture = getTextureLocation(entity);
        ClientResources.require(texture);

        Map<String, String> animations = new LinkedHashMap<>();
        for (AnimationController<T> controller : entity.getAnimatableInstanceCache().<T>getManagerForId(instanceId).getAnimationControllers().values())
            animations.put(controller.getName(), controller.getCurrentAnimationName());
        Map<String, float[]> bones = new LinkedHashMap<>();
        for (GeoBone bone : model.getAnimationProcessor().getRegisteredBones())
            bones.put(bone.getName(), new float[] {bone.getRotX(), bone.getRotY(), bone.getRotZ()});

        // No model geometry is drawn, and only texture, pose scale, controller animation names and
        // bone rotations are recorded, while GeckoLib's renderer builds and renders the model's
        // vertices.
        bufferSource.draw(new Drawn(texture, null, poseStack.scaleX(), animations, bones));
        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }
}
