// Stand-in for Minecraft's GoalSelector (Meme Mobs stand-in game): each tick stops running goals that can't go on,
// starts usable goals whose flags no running goal of higher or equal priority holds (preempting lower ones), and
// ticks the running goals.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);

    public void addGoal(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
        goals.sort(Comparator.comparingInt(WrappedGoal::getPriority));
    }

    public List<Goal> getRunningGoals() {
        return goals.stream().filter(WrappedGoal::isRunning).map(WrappedGoal::getGoal).toList();
    }

    public void tick() {
        for (WrappedGoal w : List.copyOf(goals)) {
            if (w.isRunning() && !w.getGoal().canContinueToUse()) stop(w);
        }
        for (WrappedGoal w : List.copyOf(goals)) {
            if (w.isRunning() || !canReplaceAll(w) || !w.getGoal().canUse()) continue;
            for (Goal.Flag flag : w.getGoal().getFlags()) {
                WrappedGoal holder = lockedFlags.get(flag);
                if (holder != null && holder != w) stop(holder);
                lockedFlags.put(flag, w);
            }
            w.start();
        }
        for (WrappedGoal w : List.copyOf(goals)) {
            if (w.isRunning()) w.getGoal().tick();
        }
    }

    private boolean canReplaceAll(WrappedGoal candidate) {
        for (Goal.Flag flag : candidate.getGoal().getFlags()) {
            WrappedGoal holder = lockedFlags.get(flag);
            if (holder != null && (holder.getPriority() <= candidate.getPriority() || !holder.getGoal().isInterruptable())) return false;
        }
        return true;
    }

    private void stop(WrappedGoal w) {
        w.stop();
        lockedFlags.values().removeIf(h -> h == w);
    }
}
