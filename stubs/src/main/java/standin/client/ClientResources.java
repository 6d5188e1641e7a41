// Part of the Meme Mobs stand-in game (client): finds client resources (assets/<namespace>/<path>) on the classpath.
package standin.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.MissingResourceException;

import net.minecraft.resources.ResourceLocation;

public final class ClientResources {
    private ClientResources() {
    }

    public static String pathOf(ResourceLocation id) {
        return "assets/" + id.getNamespace() + "/" + id.getPath();
    }

    public static boolean exists(ResourceLocation id) {
        return find(id) != null;
    }

    /** Fails with MissingResourceException when the resource is not there. */
    public static void require(ResourceLocation id) {
        if (find(id) == null) throw missing(id);
    }

    public static InputStream open(ResourceLocation id) {
        URL url = find(id);
        if (url == null) throw missing(id);
        try {
            return url.openStream();
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read " + pathOf(id), e);
        }
    }

    private static URL find(ResourceLocation id) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        // The first classpath match is used, with none of the resource pack layering that the
        // game's resource manager applies.
        URL url = loader == null ? null : loader.getResource(pathOf(id));
        return url != null ? url : ClientResources.class.getClassLoader().getResource(pathOf(id));
    }

    private static MissingResourceException missing(ResourceLocation id) {
        return new MissingResourceException("Missing resource " + id + " (" + pathOf(id) + ")", ClientResources.class.getName(), id.toString());
    }
}
