// Stand-in of the host (Minecraft 1.20.1 + Forge 47) for Amis des Mobs, not the game.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;

import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.Bootstrap;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Starts the mods as Forge does, once per process: reads META-INF/mods.toml, constructs each @Mod class,
 * registers its @Mod.EventBusSubscriber classes, fills the registries, loads the configs and fires the
 * mod-bus events. Each later start only points the game folder elsewhere and reloads the configs.
 */
public final class ModLoader {
    /**
     * Translations come only from each mod's en_us.json, matched by this pattern rather than
     * parsed as JSON, and go straight into Language; the game loads language files from resource
     * packs for the chosen locale instead.
     */
    private static final Pattern LANG_ENTRY = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
    private static final List<ResourceKey<CreativeModeTab>> TABS =
            List.of(CreativeModeTabs.f_256788_, CreativeModeTabs.f_256869_, CreativeModeTabs.f_256797_);
    private static final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> TAB_CONTENTS = new LinkedHashMap<>();
    private static boolean loaded;

    private ModLoader() {}

    public static synchronized void load(Path gameDir) {
        FMLPaths.setGameDir(gameDir);
        if (!loaded) {
            loaded = true;
            Bootstrap.m_135870_();
            try {
                for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                    loadMods(url);
                }
            } catch (IOException | ReflectiveOperationException | java.net.URISyntaxException e) {
                throw new IllegalStateException("Chargement des mods impossible", e);
            }
        } else {
            loadConfigs();
        }
    }

    public static List<ItemStack> tabContents(ResourceKey<CreativeModeTab> tab) {
        return TAB_CONTENTS.getOrDefault(tab, List.of());
    }

    private static void loadMods(URL modsToml) throws IOException, ReflectiveOperationException, java.net.URISyntaxException {
        CommentedConfig toml;
        try (Reader reader = new InputStreamReader(modsToml.openStream(), StandardCharsets.UTF_8)) {
            toml = new TomlParser().parse(reader);
        }
        URI uri = modsToml.toURI();
        Path root;
        if (uri.getScheme().equals("jar")) {
            FileSystem jar = FileSystems.newFileSystem(uri, Map.of());
            root = jar.getPath("/");
        } else {
            root = Path.of(uri).getParent().getParent();
        }
        List<Class<?>> classes = scan(root);
        List<Config> mods = toml.get("mods");
        for (Config mod : mods) {
            String modId = mod.get("modId");
            loadLanguage(root.resolve("assets/" + modId + "/lang/en_us.json"));
            FMLJavaModLoadingContext.reset();
            ModLoadingContext.get().setActiveModId(modId);
            for (Class<?> type : classes) {
                Mod annotation = type.getAnnotation(Mod.class);
                if (annotation != null && annotation.value().equals(modId)) type.getConstructor().newInstance();
            }
            IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
            for (Class<?> type : classes) {
                Mod.EventBusSubscriber sub = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(modId))) continue;
                if (!Arrays.asList(sub.value()).contains(FMLEnvironment.dist)) continue;
                (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
            // Only these four registries get a RegisterEvent, unlike Forge, which fires one for
            // every registry.
            modBus.post(new RegisterEvent(ForgeRegistries.BLOCKS));
            modBus.post(new RegisterEvent(ForgeRegistries.ITEMS));
            modBus.post(new RegisterEvent(ForgeRegistries.ENTITY_TYPES));
            modBus.post(new RegisterEvent(ForgeRegistries.ENCHANTMENTS));
            loadConfigs();
            modBus.post(new FMLCommonSetupEvent());
            // The client setup, GUI overlay and renderer events are posted whatever
            // FMLEnvironment.dist holds, while Forge fires them only on the physical client.
            modBus.post(new FMLClientSetupEvent());
            modBus.post(new RegisterGuiOverlaysEvent(modId));
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
            // Contents are built for the three tabs in TABS only, whereas Forge posts this event
            // for every creative tab.
            for (ResourceKey<CreativeModeTab> tab : TABS) {
                BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
                modBus.post(event);
                TAB_CONTENTS.computeIfAbsent(tab, k -> new ArrayList<>()).addAll(event.getEntries());
            }
        }
    }

    /** The classes beside mods.toml, the host's own packages aside. */
    private static List<Class<?>> scan(Path root) throws IOException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(root)) {
            files = walk.filter(p -> p.toString().endsWith(".class")).toList();
        }
        for (Path file : files) {
            String name = root.relativize(file).toString().replace('\\', '/').replaceAll("\\.class$", "").replace('/', '.');
            if (name.startsWith("net.") || name.startsWith("host.") || name.endsWith("module-info")) continue;
            classes.add(Class.forName(name, false, ModLoader.class.getClassLoader()));
        }
        return classes;
    }

    private static void loadLanguage(Path file) throws IOException {
        if (!Files.exists(file)) return;
        Matcher m = LANG_ENTRY.matcher(Files.readString(file, StandardCharsets.UTF_8));
        while (m.find()) Language.m_128107_().put(unescape(m.group(1)), unescape(m.group(2)));
    }

    private static String unescape(String s) {
        return s.replace("\\\"", "\"").replace("\\n", "\n").replace("\\\\", "\\");
    }

    /** Each config file is read when it exists (bad values keep their default), else written with the defaults. */
    private static void loadConfigs() {
        for (ModConfig config : ModLoadingContext.get().configs()) {
            // Every config file goes under FMLPaths.CONFIGDIR, whereas Forge puts server configs
            // in the world's serverconfig folder.
            Path file = FMLPaths.CONFIGDIR.get().resolve(config.fileName());
            try {
                if (Files.exists(file)) {
                    try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                        config.spec().acceptConfig(new TomlParser().parse(reader));
                    }
                } else {
                    config.spec().acceptConfig(TomlFormat.newConfig());
                    CommentedConfig defaults = TomlFormat.newConfig();
                    config.spec().write(defaults);
                    Files.createDirectories(file.getParent());
                    new TomlWriter().write(defaults, file.toFile(), WritingMode.REPLACE);
                }
            } catch (IOException e) {
                throw new IllegalStateException("Config illisible : " + file, e);
            }
        }
    }
}
