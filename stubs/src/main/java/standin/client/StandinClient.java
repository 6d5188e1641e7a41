// Part of the Meme Mobs stand-in game (client): keeps the renderers mods register and renders entities through them.
package standin.client;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

public final class StandinClient {
    /** Full-bright packed light. */
    public static final int FULL_BRIGHT = 0xF000F0;

    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();
    private static final Map<EntityType<?>, EntityRenderer<?>> RENDERERS = new HashMap<>();

    private StandinClient() {
    }

    /** Posts RegisterRenderers on the mod bus and keeps what was registered (replacing any earlier registration). */
    public static synchronized void registerRenderers(IEventBus modBus) {
        EntityRenderersEvent.RegisterRenderers event = modBus.post(new EntityRenderersEvent.RegisterRenderers());
        PROVIDERS.clear();
        RENDERERS.clear();
        PROVIDERS.putAll(event.getRenderers());
    }

    public static synchronized boolean hasRenderer(EntityType<?> type) {
        return PROVIDERS.containsKey(type);
    }

    /** The renderer of an entity type, built once from its registered provider; fails if none was registered. */
    @SuppressWarnings("unchecked")
    public static synchronized <T extends Entity> EntityRenderer<T> rendererFor(EntityType<?> type) {
        EntityRendererProvider<?> provider = PROVIDERS.get(type);
        if (provider == null) throw new IllegalStateException("No renderer registered for entity type " + type);
        return (EntityRenderer<T>) RENDERERS.computeIfAbsent(type, t -> provider.create(new EntityRendererProvider.Context()));
    }

    public static Drawn render(Entity entity) {
        return render(entity, 0.0F);
    }

    /**
     * Renders an entity through its renderer and returns what was drawn (null if it drew nothing), with the shadow that
     * the game draws after render(): the renderer's getShadowRadius(entity).
     */
    public static Drawn render(Entity entity, float partialTick) {
        EntityRenderer<Entity> renderer = rendererFor(entity.getType());
        PoseStack poseStack = new PoseStack();
        MultiBufferSource buffers = new MultiBufferSource();
        renderer.render(entity, entity.getYRot(), partialTick, poseStack, buffers, FULL_BRIGHT);
        if (!poseStack.clear()) throw new IllegalStateException("Renderer " + renderer.getClass().getName() + " left poses on the PoseStack");
        List<Drawn> drawn = buffers.drawn();
        return drawn.isEmpty() ? null : drawn.get(drawn.size() - 1).withShadowRadius(EntityRenderer.shadowRadiusAfterRender(renderer, entity));
    }
}
