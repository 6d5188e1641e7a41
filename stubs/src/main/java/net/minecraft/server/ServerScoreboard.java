// Stand-in for Minecraft's ServerScoreboard (Meme Mobs stand-in game): objectives and the scores kept in them.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.numbers.NumberFormat;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.ScoreAccess;
import net.minecraft.world.scores.ScoreHolder;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;

public class ServerScoreboard {
    private final Map<String, Objective> objectives = new HashMap<>();
    private final Map<String, Map<String, Integer>> scores = new HashMap<>();

    @Nullable
    public Objective getObjective(String name) { return objectives.get(name); }

    public Objective addObjective(String name, ObjectiveCriteria criteria, Component displayName, ObjectiveCriteria.RenderType renderType,
                                  boolean displayAutoUpdate, @Nullable NumberFormat numberFormat) {
        if (objectives.containsKey(name)) throw new IllegalArgumentException("An objective with the name '" + name + "' already exists!");
        // Drops displayAutoUpdate and numberFormat, which Minecraft keeps on the objective.
        Objective objective = new Objective(name, criteria, displayName, renderType);
        objectives.put(name, objective);
        return objective;
    }

    public ScoreAccess getOrCreatePlayerScore(ScoreHolder holder, Objective objective, boolean forceWritable) {
        Map<String, Integer> byHolder = scores.computeIfAbsent(objective.getName(), n -> new HashMap<>());
        String name = holder.getScoreboardName();
        byHolder.putIfAbsent(name, 0);
        return new ScoreAccess() {
            @Override public int get() { return byHolder.get(name); }

            // Stores the score only; Minecraft also sends the change to players.
            @Override public void set(int value) { byHolder.put(name, value); }
        };
    }
}
