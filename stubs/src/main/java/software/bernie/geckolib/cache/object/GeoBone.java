// Stand-in for GeckoLib's GeoBone, written for the Meme Mobs stand-in game: a named bone with a rotation in radians.
package software.bernie.geckolib.cache.object;

import javax.annotation.Nullable;

public class GeoBone {
    private final String name;
    @Nullable
    private final GeoBone parent;
    private final float restX, restY, restZ;
    private float rotX, rotY, rotZ;

    public GeoBone(String name, @Nullable GeoBone parent, float restX, float restY, float restZ) {
        this.name = name;
        this.parent = parent;
        this.restX = restX;
        this.restY = restY;
        this.restZ = restZ;
        resetRotation();
    }

    public String getName() {
        return name;
    }

    @Nullable
    public GeoBone getParent() {
        return parent;
    }

    public float getRotX() {
        return rotX;
    }

    public float getRotY() {
        return rotY;
    }

    public float getRotZ() {
        return rotZ;
    }

    public void setRotX(float rotX) {
        this.rotX = rotX;
    }

    public void setRotY(float rotY) {
        this.rotY = rotY;
    }

    public void setRotZ(float rotZ) {
        this.rotZ = rotZ;
    }

    /** Back to the rotation the geo file gives it. */
    public void resetRotation() {
        rotX = restX;
        rotY = restY;
        rotZ = restZ;
    }
}
