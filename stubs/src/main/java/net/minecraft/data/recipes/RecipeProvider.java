// Stand-in for Minecraft's RecipeProvider: writes each recipe that buildRecipes hands on as
// data/<namespace>/recipes/<path>.json, and its advancement beside it.
package net.minecraft.data.recipes;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

import com.google.gson.JsonObject;

import net.minecraft.data.PackOutput;
import net.minecraft.world.item.Item;

public abstract class RecipeProvider {
    private final PackOutput output;

    protected RecipeProvider(PackOutput output) {
        this.output = output;
    }

    protected abstract void m_245200_(Consumer<FinishedRecipe> writer);

    /** The criterion 'the player's inventory changed to hold this item'. */
    protected static JsonObject m_125977_(Item item) {
        return ShapedRecipeBuilder.json("""
                {"trigger": "minecraft:inventory_changed", "conditions": {"items": [{"items": ["%s"]}]}}""", item.getId());
    }

    /**
     * This writes straight to disk with no check for duplicate ids. Minecraft's RecipeProvider
     * saves through a CachedOutput and throws on a repeated recipe id.
     */
    public void run() {
        Path data = output.getOutputFolder().resolve("data");
        m_245200_(recipe -> {
            Path namespace = data.resolve(recipe.id().namespace());
            write(namespace.resolve("recipes").resolve(recipe.id().path() + ".json"), recipe.recipe());
            write(namespace.resolve("advancements/recipes").resolve(recipe.advancementFolder())
                    .resolve(recipe.id().path() + ".json"), recipe.advancement());
        });
    }

    private static void write(Path file, JsonObject json) {
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, json + "\n");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
