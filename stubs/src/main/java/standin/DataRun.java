// Part of the Meme Mobs stand-in game (not Minecraft or NeoForge code): the data run. Loads the mod, posts
// GatherDataEvent on its mod bus with a generator writing to src/generated/resources (or the folder given), and runs
// the providers the mod added.
package standin;

import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.data.event.GatherDataEvent;

public final class DataRun {
    private DataRun() {}

    /**
     * The lookup is handed over already complete, holding only the biomes registered on the line
     * before.
     */
    public static void run(Path outputFolder) {
        Game game = Game.load();
        RegistryAccess access = new RegistryAccess();
        MinecraftServer.registerBiomes(access);
        DataGenerator generator = new DataGenerator(new PackOutput(outputFolder));
        game.modBus.post(new GatherDataEvent(generator, CompletableFuture.<HolderLookup.Provider>completedFuture(access)));
        generator.run();
    }

    public static void main(String[] args) {
        Path out = Path.of(args.length > 0 ? args[0] : "src/generated/resources").toAbsolutePath();
        run(out);
        System.out.println("Generated data written to " + out);
    }
}
