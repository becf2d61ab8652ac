// Stand-in for Minecraft's EntityRenderDispatcher: draws a frame of a level's entities through the
// registered renderers, each made once from its provider.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class EntityRenderDispatcher {
    private static final int FULL_BRIGHT = 0xF000F0;

    public final ItemRenderer itemRenderer = new ItemRenderer();
    private final Map<EntityType<?>, EntityRendererProvider<?>> providers;
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    public EntityRenderDispatcher(Map<EntityType<?>, EntityRendererProvider<?>> providers) {
        this.providers = providers;
    }

    /** Draws each entity in a pose stack of its own; answers whether every stack came back to its depth. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public boolean render(Level level, float partialTick) {
        boolean balanced = true;
        for (Entity entity : level.entities) {
            EntityRendererProvider provider = providers.get(entity.getType());
            if (provider == null) continue;
            EntityRenderer renderer = renderers.computeIfAbsent(entity.getType(),
                    type -> provider.create(new EntityRendererProvider.Context(itemRenderer)));
            PoseStack poseStack = new PoseStack();
            renderer.m_7392_(entity, entity.m_146908_(), partialTick, poseStack, new MultiBufferSource() {}, FULL_BRIGHT);
            balanced &= poseStack.depth() == 1;
        }
        return balanced;
    }
}
