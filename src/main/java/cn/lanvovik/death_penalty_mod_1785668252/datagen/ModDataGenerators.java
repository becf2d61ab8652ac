package cn.lanvovik.death_penalty_mod_1785668252.datagen;

import cn.lanvovik.death_penalty_mod_1785668252.DeathPenaltyMod;

import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Listens on the mod bus for the data run; without it no provider of this package is ever run.
 */
@Mod.EventBusSubscriber(modid = DeathPenaltyMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModDataGenerators {
    @SubscribeEvent
    public static void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        PackOutput packOutput = generator.getPackOutput();

        // Recipes are server data, written only when the run includes it.
        generator.addProvider(event.includeServer(), new ModRecipeProvider(packOutput));
    }
}
