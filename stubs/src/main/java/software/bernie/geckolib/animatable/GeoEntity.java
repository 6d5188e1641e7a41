// Stand-in for GeckoLib's GeoEntity, written for the Meme Mobs stand-in game: an animated entity, clocked by its tick count.
package software.bernie.geckolib.animatable;

import net.minecraft.world.entity.Entity;

public interface GeoEntity extends GeoAnimatable {
    @Override
    default double getTick(Object entity) {
        return ((Entity) this).tickCount;
    }
}
