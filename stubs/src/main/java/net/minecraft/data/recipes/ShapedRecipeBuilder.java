// Stand-in for Minecraft's ShapedRecipeBuilder: builds the JSON of a shaped crafting recipe and of
// the advancement that unlocks it.
package net.minecraft.data.recipes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ShapedRecipeBuilder {
    private final RecipeCategory category;
    private final Item result;
    private final List<String> rows = new ArrayList<>();
    private final Map<Character, Item> key = new LinkedHashMap<>();
    private final Map<String, JsonObject> criteria = new LinkedHashMap<>();

    private ShapedRecipeBuilder(RecipeCategory category, Item result) {
        this.category = category;
        this.result = result;
    }

    public static ShapedRecipeBuilder m_245327_(RecipeCategory category, Item result) {
        return new ShapedRecipeBuilder(category, result);
    }

    public ShapedRecipeBuilder m_126130_(String row) {
        // Rows of different widths are accepted here; Minecraft's builder throws
        // IllegalArgumentException for them.
        rows.add(row);
        return this;
    }

    public ShapedRecipeBuilder m_126127_(Character symbol, Item item) {
        // A repeated symbol or a space is simply stored here; Minecraft throws
        // IllegalArgumentException.
        key.put(symbol, item);
        return this;
    }

    public ShapedRecipeBuilder m_126132_(String name, JsonObject criterion) {
        criteria.put(name, criterion);
        return this;
    }

    /** The recipe's id is the result item's registry name. */
    public void m_176498_(Consumer<FinishedRecipe> writer) {
        // No checks run here; Minecraft throws IllegalStateException when there are no criteria or
        // when the key and pattern symbols do not match.
        ResourceLocation id = result.getId();
        JsonObject recipe = json("""
                {"type": "minecraft:crafting_shaped", "category": "%s", "key": {}, "pattern": [], "result": {"item": "%s"}, "show_notification": true}""",
                category.bookCategory, id);
        key.forEach((symbol, item) -> recipe.getAsJsonObject("key").add(symbol.toString(), json("{\"item\": \"%s\"}", item.getId())));
        rows.forEach(recipe.getAsJsonArray("pattern")::add);

        // Any one criterion unlocks the recipe: the named ones, or having the recipe already.
        JsonObject advancement = json("""
                {"parent": "minecraft:recipes/root", "criteria": {}, "requirements": [[]], "rewards": {"recipes": ["%s"]}}""", id);
        Map<String, JsonObject> unlock = new LinkedHashMap<>(criteria);
        unlock.put("has_the_recipe", json("""
                {"trigger": "minecraft:recipe_unlocked", "conditions": {"recipe": "%s"}}""", id));
        unlock.forEach((name, criterion) -> {
            advancement.getAsJsonObject("criteria").add(name, criterion);
            advancement.getAsJsonArray("requirements").get(0).getAsJsonArray().add(name);
        });
        writer.accept(new FinishedRecipe(id, category.folder, recipe, advancement));
    }

    static JsonObject json(String format, Object... args) {
        return JsonParser.parseString(format.formatted(args)).getAsJsonObject();
    }
}
