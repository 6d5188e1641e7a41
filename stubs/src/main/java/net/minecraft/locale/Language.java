// Stand-in for Minecraft's Language, written for the Meme Mobs stand-in game: en_us translations loaded from assets/<namespace>/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Language {
    private static final Language INSTANCE = new Language();
    private static final Set<String> LOADED = ConcurrentHashMap.newKeySet();

    private final Map<String, String> entries = new ConcurrentHashMap<>();

    private Language() {}

    public static Language getInstance() {
        loadNamespace("minecraft");
        return INSTANCE;
    }

    /** Loads assets/<namespace>/lang/en_us.json (every copy on the classpath) once; later calls are no-ops. */
    public static void loadNamespace(String namespace) {
        if (!LOADED.add(namespace)) return;
        String path = "assets/" + namespace + "/lang/en_us.json";
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = Language.class.getClassLoader();
        try {
            Enumeration<URL> urls = loader.getResources(path);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject obj = JsonParser.parseReader(r).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
                        INSTANCE.entries.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Could not read " + path, e);
        }
    }

    /** The translation, or the key itself if there is none. */
    public String getOrDefault(String key) { return entries.getOrDefault(key, key); }
}
