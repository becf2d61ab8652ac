/*
 * On the client only, listens on the mod bus for the renderer registration event and binds the
 * soul crystal entity type to SoulCrystalRenderer, whose constructor acts as the factory.
 */
package cn.lanvovik.death_penalty_mod_1785668252.client;

import cn.lanvovik.death_penalty_mod_1785668252.DeathPenaltyMod;
import cn.lanvovik.death_penalty_mod_1785668252.entity.ModEntities;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = DeathPenaltyMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModClientBusEvents {
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // SOUL_CRYSTAL.get() resolves the type that ModEntities registered.
        event.registerEntityRenderer(ModEntities.SOUL_CRYSTAL.get(), SoulCrystalRenderer::new);
    }
}
