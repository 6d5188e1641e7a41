// Stand-in for GeckoLib's GeoModel, written for the Meme Mobs stand-in game: names the geo, texture and animation
// files of an animatable and, each frame, runs its controllers and poses the bones of its geo file.
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationProcessor;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.loading.GeoFiles;

public abstract class GeoModel<T extends GeoAnimatable> {
    private final AnimationProcessor<T> processor = new AnimationProcessor<>();

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
    }

    public AnimationProcessor<T> getAnimationProcessor() {
        return processor;
    }

    /**
     * One frame: loads the geo and animation files (failing if missing), puts the bones at rest, processes each
     * controller of the instance and applies the animation it plays, then calls setCustomAnimations.
     */
    public void handleAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
        processor.setActiveModel(GeoFiles.geometry(getModelResource(animatable)));
        GeoFiles.Animations animations = GeoFiles.animations(getAnimationResource(animatable));
        AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        double tick = animatable.getTick(animatable) + animationState.getPartialTick();
        for (AnimationController<T> controller : manager.getAnimationControllers().values()) {
            controller.process(new AnimationState<>(animatable, animationState.getPartialTick()), tick, animations::get);
            AnimationController.Playing playing = controller.getPlaying();
            if (playing != null) processor.applyAnimation(animations.get(playing.animationName()), playing.seconds());
        }
        setCustomAnimations(animatable, instanceId, animationState);
    }
}
