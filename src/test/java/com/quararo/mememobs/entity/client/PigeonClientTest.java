/*
 * Renders pigeons through StandinClient with the renderers the mod registers, and checks the
 * texture, scale and shadow radius drawn, the head's turn, and the animation that
 * "pigeon_controller" picks. The first test covers adults, babies, chicks, a tamed sitting pigeon,
 * a dancing pigeon, the giant pigeon and a thrown egg. The second test sets many states at once
 * and turns them off one by one to show which state takes priority when several hold.
 */
package com.quararo.mememobs.entity.client;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quararo.mememobs.GameTestBase;
import com.quararo.mememobs.entity.DanceType;
import com.quararo.mememobs.entity.ModEntities;
import com.quararo.mememobs.entity.PigeonColor;
import com.quararo.mememobs.entity.custom.PigeonEggEntity;
import com.quararo.mememobs.entity.custom.PigeonEntity;
import com.quararo.mememobs.item.ModItems;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

import standin.client.Drawn;
import standin.client.StandinClient;

/** J26 and J27: rendering and animating pigeons through the renderers the mod registers. */
class PigeonClientTest extends GameTestBase {
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("meme_mobs", path);
    }

    /**
     * The expected texture path is textures/entity/<name>.png in the mod's namespace; scale and
     * shadow may differ by 1e-5.
     */
    private static void assertDrawn(Drawn d, String texture, float scale, float shadow) {
        assertEquals(id("textures/entity/" + texture + ".png"), d.texture());
        assertEquals(scale, d.scale(), 1e-5);
        assertEquals(shadow, d.shadowRadius(), 1e-5);
    }

    /**
     * With body yaw 0, the head yaw equals the look angle; index 1 of the bone's rotation is the
     * turn about the y axis.
     */
    private static float headYaw(PigeonEntity p, float look) {
        p.yBodyRot = 0;
        p.yHeadRot = look;
        return StandinClient.render(p).bone("head_neck_root")[1];
    }

    @Test
    void renderersDrawTextureScaleShadowAndHeadTurn() {
        PigeonEntity blue = pigeon(PigeonColor.BLUE, false, 0, 0);
        assertDrawn(StandinClient.render(blue), "pigeon_blue", 1.6F, 0.4F);
        // A baby and an adult chick draw at the same 0.8 scale and 0.2 shadow, half of an adult's
        // 1.6 and 0.4.
        assertDrawn(StandinClient.render(pigeon(PigeonColor.RED, true, 2, 0)), "pigeon_red", 0.8F, 0.2F);
        assertDrawn(StandinClient.render(pigeon(PigeonColor.CHICK, false, 4, 0)), "pigeon_chick", 0.8F, 0.2F);
        blue.setTamed(true);
        blue.setSitting(true);
        // A tamed sitting pigeon switches to the _tamed texture and drops its shadow to 0.
        assertDrawn(StandinClient.render(blue), "pigeon_blue_tamed", 1.6F, 0F);
        blue.setSitting(false);
        blue.startDancing(DanceType.JUKEBOX, 200);
        // Dancing also removes the shadow, and stopping the dance brings back 0.4.
        assertEquals(0F, StandinClient.render(blue).shadowRadius());
        blue.stopDancing();
        assertEquals(0.4F, StandinClient.render(blue).shadowRadius());

        // The head turns 0.6 times the look angle, capped at 45 degrees: a look of 30 degrees
        // gives 0.6 × 0.5236 = 0.3142 radians, and a look of 90 is capped to 45, giving 0.6 ×
        // 0.7854 = 0.4712.
        assertEquals(0.6F * (float) Math.toRadians(30), headYaw(blue, 30), 1e-5);
        assertEquals(0.6F * (float) Math.toRadians(45), headYaw(blue, 90), 1e-5);

        Drawn giant = StandinClient.render(ModEntities.GIANT_PIGEON.get().create(level));
        // The giant pigeon draws at scale 100 with a shadow radius of 4.
        assertEquals(100F, giant.scale(), 1e-3);
        assertEquals(4F, giant.shadowRadius());
        ServerPlayer p = player("Steve", 0, 10);
        p.setItemInHand(MAIN_HAND, new ItemStack(ModItems.PIGEON_EGG.get()));
        // Using the egg item throws a pigeon egg entity, found here in a box 100 blocks wide and
        // 300 high.
        p.gameMode.useItem(MAIN_HAND);
        Drawn egg = StandinClient.render(level.getEntitiesOfClass(PigeonEggEntity.class, new AABB(-50, 0, -50, 50, 300, 50)).get(0));
        // The egg is drawn as the pigeon_egg item at scale 0.15.
        assertEquals(id("pigeon_egg"), egg.item());
        assertEquals(0.15F, egg.scale(), 1e-5);
    }

    private static String anim(PigeonEntity p) {
        // Strips the "animation.pigeon." prefix, so "animation.pigeon.sit" becomes "sit".
        return StandinClient.render(p).animation("pigeon_controller").substring("animation.pigeon.".length());
    }

    @Test
    void controllerPicksAnimationFromState() {
        PigeonEntity p = pigeon(PigeonColor.BLUE, false, 0, 0);
        p.setTamed(true);
        p.setWalking(true);
        p.setFlyingToOwner(true);
        p.setFlightPhase(2);
        p.startDancing(DanceType.JUKEBOX, 200);
        p.setSitting(true);
        // With taming, walking, flight, dancing and sitting all set, sitting wins.
        assertEquals("sit", anim(p));
        p.setSitting(false);
        for (int n = 1; n <= 4; n++) {
            p.setCurrentDanceAnimation(n);
            // Dance animation number n plays "dance" followed by n.
            assertEquals("dance" + n, anim(p));
        }
        p.stopDancing();
        // Flight phases 1 and 4 play climb, and phases 2 and 3 play fly.
        String[] phases = {"climb", "fly", "fly", "climb"};
        for (int phase = 1; phase <= 4; phase++) {
            p.setFlightPhase(phase);
            assertEquals(phases[phase - 1], anim(p), "phase " + phase);
        }
        // With flight phase still 4, raising the pigeon 5 blocks above the ground changes the pick
        // from climb to fly.
        p.setPos(0, GROUND_Y + 5, 0);
        assertEquals("fly", anim(p));
        p.setFlyingToOwner(false);
        // Without flight, walking wins; then running, following overrides running, climbing
        // overrides following, and with all of them off the pigeon plays idle.
        assertEquals("walk", anim(p));
        p.setWalking(false);
        p.setRunning(true);
        assertEquals("run", anim(p));
        p.setFollowing(true);
        assertEquals("follow", anim(p));
        p.setClimbing(true);
        assertEquals("climb", anim(p));
        p.setClimbing(false);
        p.setFollowing(false);
        p.setRunning(false);
        assertEquals("idle", anim(p));
    }
}
