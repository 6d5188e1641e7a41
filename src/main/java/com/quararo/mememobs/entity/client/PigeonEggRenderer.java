/*
 * Draws the thrown pigeon egg as a flat item sprite using the vanilla thrown-item renderer.
 */
package com.quararo.mememobs.entity.client;

import com.quararo.mememobs.entity.custom.PigeonEggEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;

public class PigeonEggRenderer extends ThrownItemRenderer<PigeonEggEntity> {
    public PigeonEggRenderer(EntityRendererProvider.Context context) {
        // The sprite is drawn at 0.15 scale, and the true flag lights it at full brightness
        // whatever the surrounding light.
        super(context, 0.15f, true);
    }
}
