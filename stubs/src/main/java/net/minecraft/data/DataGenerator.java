// Stand-in for Minecraft's DataGenerator: collects the providers of a data run, then runs them.
package net.minecraft.data;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.data.recipes.RecipeProvider;

public class DataGenerator {
    private final PackOutput packOutput;
    /**
     * Only recipe providers are held here; Minecraft's generator accepts any DataProvider.
     */
    private final List<RecipeProvider> providers = new ArrayList<>();

    public DataGenerator(Path output) {
        this.packOutput = new PackOutput(output);
    }

    public PackOutput getPackOutput() {
        return packOutput;
    }

    public <T extends RecipeProvider> T addProvider(boolean run, T provider) {
        if (run) providers.add(provider);
        return provider;
    }

    public void run() {
        for (RecipeProvider provider : providers) provider.run();
    }
}
