// Stand-in for GeckoLib's PlayState, written for the Meme Mobs stand-in game.
package software.bernie.geckolib.animation;

public enum PlayState {
    CONTINUE,
    STOP
}
