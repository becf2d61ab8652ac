// Stand-in for Minecraft's FinishedRecipe: a recipe's JSON and its unlock advancement's JSON.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

public record FinishedRecipe(ResourceLocation id, String advancementFolder, JsonObject recipe, JsonObject advancement) {
}
