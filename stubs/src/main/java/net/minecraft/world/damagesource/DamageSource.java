// Stand-in for Minecraft's DamageSource (Meme Mobs stand-in game): what hurt an entity, and who.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String type;
    @Nullable private final Entity entity;

    public DamageSource(String type, @Nullable Entity entity) {
        this.type = type;
        this.entity = entity;
    }

    public String type() { return type; }

    @Nullable public Entity getEntity() { return entity; }

}
