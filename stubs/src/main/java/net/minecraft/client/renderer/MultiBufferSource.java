// Stand-in for Minecraft's MultiBufferSource, written for the Meme Mobs stand-in game: records what renderers draw.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.client.Drawn;

public class MultiBufferSource {
    private final List<Drawn> drawn = new ArrayList<>();

    public void draw(Drawn what) {
        drawn.add(what);
    }

    public List<Drawn> drawn() {
        return Collections.unmodifiableList(drawn);
    }
}
