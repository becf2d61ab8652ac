/*
 * Boots the mod: its constructor registers the common config spec, then attaches the item and
 * entity deferred registers to the mod event bus so their entries are created when the registry
 * events fire.
 */
package cn.lanvovik.death_penalty_mod_1785668252;

import cn.lanvovik.death_penalty_mod_1785668252.config.ModConfig;
import cn.lanvovik.death_penalty_mod_1785668252.entity.ModEntities;
import cn.lanvovik.death_penalty_mod_1785668252.item.ModItems;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(DeathPenaltyMod.MOD_ID)
public class DeathPenaltyMod {
    public DeathPenaltyMod() {
        ModConfig.register();

        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModItems.register(modBus);
        ModEntities.register(modBus);
    }

    /**
     * Namespace shared by the deferred registers, the event subscriber and the entity texture
     * path.
     */
    public static final String MOD_ID = "death_penalty";
}
