// Stand-in for Minecraft's DataGenerator (Meme Mobs stand-in game): runs the providers mods add.
package net.minecraft.data;

import java.util.ArrayList;
import java.util.List;

public class DataGenerator {
    private final PackOutput output;
    private final List<DataProvider> providers = new ArrayList<>();

    public DataGenerator(PackOutput output) { this.output = output; }

    public <T extends DataProvider> T addProvider(boolean run, DataProvider.Factory<T> factory) {
        T provider = factory.create(output);
        if (run) providers.add(provider);
        return provider;
    }

    public PackOutput getPackOutput() { return output; }

    public void run() {
        // Unlike Minecraft, this keeps no output cache, so files left by earlier runs are not
        // pruned.
        for (DataProvider provider : providers) provider.run().join();
    }
}
