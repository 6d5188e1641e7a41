// Stand-in for GeckoLib's AnimationController, written for the Meme Mobs stand-in game: asks its handler which
// animation to play each time it is processed, and works out which stage is playing and how far into it.
package software.bernie.geckolib.animation;

import java.util.function.Function;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.loading.GeoFiles;

public class AnimationController<T extends GeoAnimatable> {
    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    /** The animation playing now and the time into it, in seconds. */
    public record Playing(String animationName, double seconds) {
    }

    private final T animatable;
    private final String name;
    private final int transitionTicks;
    private final AnimationStateHandler<T> handler;
    private RawAnimation currentRawAnimation;
    private boolean restart;
    private double startTick;
    private Playing playing;

    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionTicks = transitionTicks;
        this.handler = handler;
    }

    public String getName() {
        return name;
    }

    public T getAnimatable() {
        return animatable;
    }

    public int getTransitionTicks() {
        return transitionTicks;
    }

    public RawAnimation getCurrentRawAnimation() {
        return currentRawAnimation;
    }

    /** Name of the animation stage playing since the last process, or null when stopped. */
    public String getCurrentAnimationName() {
        return playing == null ? null : playing.animationName();
    }

    public Playing getPlaying() {
        return playing;
    }

    public void setAnimation(RawAnimation animation) {
        if (animation == null || animation.getAnimationStages().isEmpty()) {
            stop();
            return;
        }
        if (!animation.equals(currentRawAnimation)) {
            currentRawAnimation = animation;
            restart = true;
        }
    }

    public void stop() {
        currentRawAnimation = null;
        playing = null;
    }

    /**
     * Runs the handler at animation time {@code tick}, then finds the playing stage; animations gives an
     * animation of the animation file by name (and fails for a name the file does not have).
     */
    public PlayState process(AnimationState<T> state, double tick, Function<String, GeoFiles.Animation> animations) {
        PlayState result = handler.handle(state.withController(this));
        if (result == PlayState.STOP || currentRawAnimation == null) {
            stop();
            return PlayState.STOP;
        }
        if (restart) {
            startTick = tick;
            restart = false;
        }
        for (RawAnimation.Stage stage : currentRawAnimation.getAnimationStages()) animations.apply(stage.animationName());
        double seconds = Math.max(0, tick - startTick) / 20.0;
        playing = null;
        for (RawAnimation.Stage stage : currentRawAnimation.getAnimationStages()) {
            GeoFiles.Animation animation = animations.apply(stage.animationName());
            double length = animation.length();
            if (stage.loop() || animation.loop()) {
                playing = new Playing(stage.animationName(), length > 0 ? seconds % length : 0);
                break;
            }
            if (seconds < length) {
                playing = new Playing(stage.animationName(), seconds);
                break;
            }
            seconds -= length;
        }
        return result;
    }
}
