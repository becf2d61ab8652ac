// Stand-in for Forge's mod loading: finds the mod by its META-INF/mods.toml, constructs it, joins
// its subscribers to their buses, fills the registries, loads its configs and, as a client, gathers
// its entity renderers. Its main is the data run: it writes the mod's generated data.
package net.minecraftforge.fml;

import java.io.InputStreamReader;
import java.lang.invoke.MethodHandles;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.data.DataGenerator;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    /** The mod being loaded, for whom the loading contexts answer. */
    public static ModLoader current;

    public final String modId;
    public final IEventBus modBus = new IEventBus();
    final Map<ModConfig.Type, ForgeConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);
    /** The client's renderers; null on a dedicated server. */
    public EntityRenderDispatcher renderDispatcher;

    private ModLoader(String modId) {
        this.modId = modId;
    }

    public static ModLoader load(Path gameDir, Dist dist) throws Exception {
        ClassLoader classLoader = ModLoader.class.getClassLoader();
        URL modsToml = classLoader.getResource("META-INF/mods.toml");
        List<Config> mods = new TomlParser().parse(modsToml).get("mods");
        ModLoader loader = current = new ModLoader(mods.get(0).get("modId"));

        List<Class<?>> classes = new ArrayList<>();
        for (String name : classNames(modsToml.toURI())) classes.add(Class.forName(name, false, classLoader));
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(loader.modId)) type.getConstructor().newInstance();
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(dist)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? loader.modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }

        // The game's own items are registered before the mods' entries.
        MethodHandles.lookup().ensureInitialized(Items.class);
        loader.modBus.post(new RegisterEvent());
        if (dist == Dist.CLIENT) {
            EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
            loader.modBus.post(renderers);
            loader.renderDispatcher = new EntityRenderDispatcher(renderers.providers);
        }
        for (Map.Entry<ModConfig.Type, ForgeConfigSpec> config : loader.configs.entrySet()) {
            String file = loader.modId + "-" + config.getKey().name().toLowerCase() + ".toml";
            config.getValue().load(gameDir.resolve("config").resolve(file));
        }
        for (String namespace : List.of("minecraft", loader.modId)) {
            try (var reader = new InputStreamReader(classLoader.getResourceAsStream("assets/" + namespace + "/lang/en_us.json"), StandardCharsets.UTF_8)) {
                MutableComponent.LANGUAGE.putAll(new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
            }
        }
        return loader;
    }

    /** Posts GatherDataEvent with a generator that writes into the folder, then runs its providers. */
    public void runData(Path output) throws Exception {
        DataGenerator generator = new DataGenerator(output);
        modBus.post(new GatherDataEvent(generator, true));
        generator.run();
    }

    /** The classes in the classpath entry, folder or jar, that holds the mods.toml. */
    private static List<String> classNames(URI modsToml) throws Exception {
        if (modsToml.getScheme().equals("jar")) FileSystems.newFileSystem(modsToml, Map.of());
        Path root = Path.of(modsToml).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            return files.map(file -> root.relativize(file).toString())
                    .filter(name -> name.endsWith(".class"))
                    .map(name -> name.substring(0, name.length() - 6).replace('/', '.').replace('\\', '.'))
                    .toList();
        }
    }

    public static void main(String[] args) throws Exception {
        load(Files.createTempDirectory("data-run"), Dist.CLIENT).runData(Path.of(args[0]));
    }
}
