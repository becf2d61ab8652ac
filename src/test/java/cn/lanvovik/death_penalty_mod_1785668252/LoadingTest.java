/*
 * Loads the mod once as a client from a hand-edited config, and all tests share that loader. The
 * tests check registry entries, the death penalty with the edited share, and how the config is
 * read and rewritten. They also check the crystal's client rendering and the data run's recipe
 * output.
 */
package cn.lanvovik.death_penalty_mod_1785668252;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.lanvovik.death_penalty_mod_1785668252.config.ModConfig;
import cn.lanvovik.death_penalty_mod_1785668252.entity.ModEntities;
import cn.lanvovik.death_penalty_mod_1785668252.item.ModItems;
import cn.lanvovik.death_penalty_mod_1785668252.soul.SoulCrystalEntity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Loads the mod as a client, with a config file that a player edited. */
class LoadingTest {
    @TempDir
    static Path game;
    static ModLoader loader;

    @BeforeAll
    static void load() throws Exception {
        Files.createDirectories(game.resolve("config"));
        Files.writeString(game.resolve("config/death_penalty-common.toml"),
                "[death_penalty]\nmaxHealthLossPercent = 0.5\nmaxDropSlots = 99\nitemDropEnabled = \"yes\"\n");
        loader = ModLoader.load(game, Dist.CLIENT);
    }

    @Test
    void registersTheItemsAndTheEntityAndItsSubscribersHearEvents() {
        assertSame(ModItems.SOUL_CRYSTAL_ITEM.get(), ForgeRegistries.ITEMS.get(new ResourceLocation("death_penalty:soul_crystal")));
        assertSame(ModItems.REDEMPTION_CRYSTAL_ITEM.get(), ForgeRegistries.ITEMS.get(new ResourceLocation("death_penalty:redemption_crystal")));
        assertSame(ModEntities.SOUL_CRYSTAL.get(), ForgeRegistries.ENTITY_TYPES.get(new ResourceLocation("death_penalty:soul_crystal")));

        ServerLevel level = new ServerLevel(Level.OVERWORLD);
        Player player = level.join(UUID.randomUUID());
        level.die(player);
        // The changed share: half of 20.
        assertEquals(10, player.m_21233_());
    }

    @Test
    void readsTheEditedFileAsForgeDoes() throws Exception {
        // The valid 0.5 is kept, 99 becomes the default 6, the string becomes true and the missing
        // key gets 0.75. The file is rewritten with the corrected values.
        assertEquals(0.5, ModConfig.COMMON.maxHealthLossPercent.get());
        assertEquals(6, ModConfig.COMMON.maxDropSlots.get());
        assertEquals(true, ModConfig.COMMON.itemDropEnabled.get());
        assertEquals(0.75, ModConfig.COMMON.experienceLossPercent.get());
        String file = Files.readString(game.resolve("config/death_penalty-common.toml"));
        assertTrue(file.contains("maxDropSlots = 6") && file.contains("maxHealthLossPercent = 0.5"), file);
    }

    @Test
    void drawsTheCrystalAsTheBobbingSoulCrystalItem() {
        ServerLevel level = new ServerLevel(Level.OVERWORLD);
        SoulCrystalEntity crystal = ModEntities.SOUL_CRYSTAL.get().m_20615_(level);
        level.m_7967_(crystal);
        // This value, 12, plus the partial tick of 0.5 gives the 12.5 in the expected height
        // below.
        crystal.f_19797_ = 12;

        // render answers true only when every pose stack ends back at depth 1, so the renderer
        // must pop each push.
        assertTrue(loader.renderDispatcher.render(level, 0.5F));
        ItemRenderer.Drawn drawn = loader.renderDispatcher.itemRenderer.drawn.get(0);
        assertSame(ModItems.SOUL_CRYSTAL_ITEM.get(), drawn.stack().getItem());
        // The expected height is 0.6 + sin(1.5625) × 0.12 ≈ 0.72. m31 is the y translation of the
        // recorded matrix.
        assertEquals(0.6 + Math.sin(12.5 / 8.0) * 0.12, drawn.pose().m31(), 1e-5);
    }

    @Test
    void theDataRunWritesBothRecipes(@TempDir Path output) throws Exception {
        loader.runData(output);
        Path recipes = output.resolve("data/death_penalty/recipes");
        // The soul crystal recipe is checked as exact compact JSON. The redemption recipe is
        // compared with the committed generated file, so that file must match what the provider
        // writes.
        assertEquals("{\"type\":\"minecraft:crafting_shaped\",\"category\":\"equipment\",\"key\":{\"D\":{\"item\":\"minecraft:diamond\"},"
                + "\"A\":{\"item\":\"minecraft:amethyst_shard\"},\"G\":{\"item\":\"minecraft:golden_apple\"}},\"pattern\":[\" D \",\"DAD\",\" G \"],"
                + "\"result\":{\"item\":\"death_penalty:soul_crystal\"},\"show_notification\":true}\n", Files.readString(recipes.resolve("soul_crystal.json")));
        assertEquals(Files.readString(Path.of("src/generated/resources/data/death_penalty/recipes/redemption_crystal.json")),
                Files.readString(recipes.resolve("redemption_crystal.json")));
        // The tools folder of the advancement comes from the recipe's category.
        assertTrue(Files.exists(output.resolve("data/death_penalty/advancements/recipes/tools/soul_crystal.json")));
    }
}
