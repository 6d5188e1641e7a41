// Part of the Meme Mobs stand-in game (not Minecraft or NeoForge code): loads the mod the way the game does and runs
// a world. Loading reads META-INF/neoforge.mods.toml, finds the @Mod class and the @EventBusSubscriber classes of
// that mod id among the classes beside it, constructs the mod with its mod bus, puts each subscriber method on the
// bus of its event, then fires the registry step, attribute creation, spawn placements, common setup and, on the
// client side, the renderer registration.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.JsonParser;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.sounds.SoundEvents;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.world.BiomeModifiers;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Game {
    private static Game loaded;

    public final String modId;
    public final Object mod;
    public final SimpleEventBus modBus;
    /** Each subscriber method put on a bus, as "Class.method -> bus". */
    public final Map<String, IEventBus> subscriberBuses = new LinkedHashMap<>();

    private Game(String modId, Object mod, SimpleEventBus modBus) {
        this.modId = modId;
        this.mod = mod;
        this.modBus = modBus;
    }

    /** Loads the mod once per run of the game (client side included), as the game does at start. */
    public static synchronized Game load() {
        // The mod is always loaded as the client here, so renderer registration runs on every
        // load, where a dedicated server would skip the client-only steps.
        if (loaded == null) loaded = loadMod(true);
        return loaded;
    }

    private static void bootstrap() {
        Blocks.AIR.hashCode();
        Items.AIR.hashCode();
        EntityType.CAT.hashCode();
        SoundEvents.GENERIC_HURT.hashCode();
        DefaultAttributes.put(EntityType.CAT, LivingEntity.createLivingAttributes().add(Attributes.MAX_HEALTH, 10.0).add(Attributes.MOVEMENT_SPEED, 0.3).add(Attributes.FOLLOW_RANGE, 16.0).build());
        DefaultAttributes.put(EntityType.FOX, LivingEntity.createLivingAttributes().add(Attributes.MAX_HEALTH, 10.0).add(Attributes.MOVEMENT_SPEED, 0.3).add(Attributes.FOLLOW_RANGE, 32.0).build());
        DefaultAttributes.put(EntityType.PLAYER, LivingEntity.createLivingAttributes().add(Attributes.MAX_HEALTH, 20.0).add(Attributes.MOVEMENT_SPEED, 0.1).build());
        Registry.register(BuiltInRegistries.BIOME_MODIFIER_SERIALIZERS, ResourceLocation.fromNamespaceAndPath("neoforge", "add_spawns"),
                BiomeModifiers.AddSpawnsBiomeModifier.CODEC);
    }

    private static Game loadMod(boolean client) {
        try {
            bootstrap();
            ClassLoader loader = Game.class.getClassLoader();
            URL toml = loader.getResource("META-INF/neoforge.mods.toml");
            if (toml == null) throw new IllegalStateException("No META-INF/neoforge.mods.toml on the classpath");
            String tomlText;
            try (InputStream in = toml.openStream()) {
                tomlText = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // Only the first modId in the file is used, so a mods.toml that declares several mods
            // loads just the first one here, while NeoForge loads each declared mod.
            String modId = first(tomlText, "modId\\s*=\\s*\"([^\"]+)\"");
            List<String> mixinPackages = new ArrayList<>();
            // Every config = "..." line in the whole file counts here, not only those inside
            // [[mixins]] tables as NeoForge reads them. These configs are not applied here; they
            // only serve to keep mixin classes out of the class scan.
            Matcher configs = Pattern.compile("config\\s*=\\s*\"([^\"]+)\"").matcher(tomlText);
            while (configs.find()) {
                try (InputStream in = loader.getResourceAsStream(configs.group(1))) {
                    if (in != null) mixinPackages.add(JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("package").getAsString() + ".");
                }
            }
            Path root = Path.of(toml.toURI()).getParent().getParent();
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    String relative = root.relativize(file).toString().replace('\\', '/').replace('/', '.');
                    String className = relative.substring(0, relative.length() - ".class".length());
                    if (mixinPackages.stream().anyMatch(className::startsWith)) continue;
                    classes.add(Class.forName(className, false, loader));
                }
            }
            Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                    .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class"));
            Language.loadNamespace(modId);
            SimpleEventBus modBus = new SimpleEventBus(modId + " mod bus");
            // Only a public constructor taking exactly one IEventBus is accepted here, while
            // NeoForge also builds mods whose constructor takes a ModContainer or Dist, or no
            // arguments.
            Object mod = modClass.getConstructor(IEventBus.class).newInstance(modBus);
            Game game = new Game(modId, mod, modBus);
            for (Class<?> c : classes) {
                EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
                // The side filter and bus setting of @EventBusSubscriber are ignored here, so
                // client-only subscribers are registered too. The bus is chosen per method in
                // subscribe() by whether the event is an IModBusEvent.
                if (sub != null && sub.modid().equals(modId)) game.subscribe(c);
            }
            for (MappedRegistry<?> registry : BuiltInRegistries.all()) {
                modBus.post(new RegisterEvent(registry));
                registry.freeze();
            }
            modBus.post(new EntityAttributeCreationEvent());
            modBus.post(new RegisterSpawnPlacementsEvent());
            modBus.post(new FMLCommonSetupEvent()).runQueuedWork();
            if (client) standin.client.StandinClient.registerRenderers(modBus);
            for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
            return game;
        } catch (ReflectiveOperationException | IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Could not load the mod", e);
        }
    }

    @SuppressWarnings("unchecked")
    private void subscribe(Class<?> subscriber) {
        for (Method method : subscriber.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class)) continue;
            if (!Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                throw new IllegalStateException("Bad @SubscribeEvent method " + method);
            }
            Class<Event> type = (Class<Event>) method.getParameterTypes()[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(type) ? modBus : NeoForge.EVENT_BUS;
            method.setAccessible(true);
            bus.addListener(type, event -> {
                try {
                    method.invoke(null, event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Listener " + method + " failed", e.getCause() != null ? e.getCause() : e);
                }
            });
            subscriberBuses.put(subscriber.getSimpleName() + "." + method.getName(), bus);
        }
    }

    private static String first(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        if (!m.find()) throw new IllegalStateException("Missing " + regex + " in neoforge.mods.toml");
        return m.group(1);
    }

    /** Starts a server with the mods' data packs and any extra data pack folders. */
    public MinecraftServer startServer(Path... extraDataPacks) {
        return new MinecraftServer(List.of(extraDataPacks));
    }

    /** A player joins the server's overworld at its spawn point. */
    public static ServerPlayer joinPlayer(MinecraftServer server, String name) {
        ServerLevel level = server.overworld();
        ServerPlayer player = new ServerPlayer(server, level, name);
        var spawn = level.getSharedSpawnPos();
        player.moveTo(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5, 0.0F, 0.0F);
        player.setOnGround(true);
        level.addFreshEntity(player);
        return player;
    }

    /** The start command: loads the mod, opens a world, runs some ticks and prints what the game sees of the mod. */
    public static void main(String[] args) {
        Game game = load();
        String ns = game.modId;
        System.out.println("Loaded mod " + ns + " (" + game.mod.getClass().getName() + ")");
        BuiltInRegistries.ENTITY_TYPE.holders().filter(h -> h.key().location().getNamespace().equals(ns)).forEach(h ->
                System.out.println("Entity type " + h.key().location() + " " + h.value().getWidth() + "x" + h.value().getHeight()
                        + (DefaultAttributes.hasSupplier(h.value()) ? " max health " + DefaultAttributes.getSupplier(h.value()).getBaseValue(Attributes.MAX_HEALTH) : "")));
        System.out.println("Items: " + String.join(", ", ids(BuiltInRegistries.ITEM, ns)));
        System.out.println("Blocks: " + String.join(", ", ids(BuiltInRegistries.BLOCK, ns)));
        System.out.println("Sounds: " + String.join(", ", ids(BuiltInRegistries.SOUND_EVENT, ns)));
        for (var tab : BuiltInRegistries.CREATIVE_MODE_TAB.holders().filter(h -> h.key().location().getNamespace().equals(ns)).toList()) {
            System.out.println("Creative tab " + tab.key().location() + " \"" + tab.value().getDisplayName().getString() + "\": "
                    + String.join(", ", tab.value().getDisplayItems().stream().map(ItemStack::getItem).map(i -> BuiltInRegistries.ITEM.getKey(i).toString()).toList()));
        }
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 400;
        MinecraftServer server = game.startServer();
        joinPlayer(server, "Player");
        for (int i = 0; i < ticks; i++) server.tickServer();
        System.out.println("After " + ticks + " ticks the world holds:");
        for (Entity e : server.overworld().getAllEntities()) {
            ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(e.getType());
            System.out.println("  " + id + " at " + e.blockPosition().getX() + " " + e.blockPosition().getY() + " " + e.blockPosition().getZ()
                    + (e instanceof LivingEntity living && living.isBaby() ? " (baby)" : ""));
        }
    }

    private static <T> List<String> ids(Registry<T> registry, String ns) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals(ns)).map(ResourceLocation::toString).toList();
    }
}
