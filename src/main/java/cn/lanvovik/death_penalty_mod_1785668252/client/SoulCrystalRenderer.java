/*
 * Draws the soul crystal entity as a bobbing, spinning, enlarged copy of the soul crystal item.
 * Each frame m_7392_ runs the base call, then between m_85836_ and m_85849_ offsets, rotates and
 * scales the pose stack and hands an item stack to the ItemRenderer.
 */
package cn.lanvovik.death_penalty_mod_1785668252.client;

import cn.lanvovik.death_penalty_mod_1785668252.DeathPenaltyMod;
import cn.lanvovik.death_penalty_mod_1785668252.item.ModItems;
import cn.lanvovik.death_penalty_mod_1785668252.soul.SoulCrystalEntity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class SoulCrystalRenderer extends EntityRenderer<SoulCrystalEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation(DeathPenaltyMod.MOD_ID, "textures/entity/soul_crystal.png");
    /**
     * Taken once from the provider context and reused for every frame.
     */
    private final ItemRenderer itemRenderer;

    public SoulCrystalRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.m_174025_();
    }

    @Override
    public void m_7392_(SoulCrystalEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
        poseStack.m_85836_();

        // 水晶飘浮效果：上下浮动
        double floatOffset = Math.sin((entity.f_19797_ + partialTick) / 8.0) * 0.12;
        // With the 0.6 base, the height runs from 0.48 to 0.72.
        poseStack.m_85837_(0.0D, 0.6D + floatOffset, 0.0D);

        // 水晶自转
        poseStack.m_252781_(Axis.f_252436_.m_252977_((entity.f_19797_ + partialTick) * 4.0f));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(30.0f));

        // 物品放大
        poseStack.m_85841_(1.25F, 1.25F, 1.25F);

        // 手动调用 ItemRenderer 渲染物品
        ItemStack stack = new ItemStack(ModItems.SOUL_CRYSTAL_ITEM.get());
        this.itemRenderer.m_269128_(
                stack,
                ItemDisplayContext.FIXED,
                packedLight,
                OverlayTexture.f_118083_,
                poseStack,
                buffer,
                entity.m_9236_(),
                entity.m_19879_()
        );

        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(SoulCrystalEntity entity) {
        return TEXTURE;
    }
}
