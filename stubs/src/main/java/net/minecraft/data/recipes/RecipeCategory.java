// Stand-in for Minecraft's RecipeCategory: its advancement folder and its recipe book category.
package net.minecraft.data.recipes;

public enum RecipeCategory {
    TOOLS("tools", "equipment");

    final String folder;
    final String bookCategory;

    RecipeCategory(String folder, String bookCategory) {
        this.folder = folder;
        this.bookCategory = bookCategory;
    }
}
