/*
 * Loads the mod as a dedicated server into an empty game folder and checks two things. The common
 * config file must be written with its section, its defaults and a comment line, and its values
 * must be loaded into ModConfig. No renderer may be set up, both on the loader and when the
 * registration event is posted directly.
 */
package cn.lanvovik.death_penalty_mod_1785668252;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.lanvovik.death_penalty_mod_1785668252.config.ModConfig;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Loads the mod as a dedicated server, in a game folder with no config yet. */
class DedicatedServerTest {
    @Test
    void writesTheMissingConfigAndRegistersNoRenderer(@TempDir Path game) throws Exception {
        ModLoader loader = ModLoader.load(game, Dist.DEDICATED_SERVER);

        String file = Files.readString(game.resolve("config/death_penalty-common.toml"));
        assertTrue(file.contains("[death_penalty]") && file.contains("maxHealthLossPercent = 0.2")
                && file.contains("maxDropSlots = 6") && file.contains("#每次死亡随机掉落的背包格子数上限"), file);
        assertEquals(0.2, ModConfig.COMMON.maxHealthLossPercent.get());

        // A dedicated server has no render dispatcher. Posting the event by hand also shows that
        // no subscriber adds a provider on this side.
        assertNull(loader.renderDispatcher);
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        loader.modBus.post(renderers);
        assertTrue(renderers.providers.isEmpty());
    }
}
