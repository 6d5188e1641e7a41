// Stand-in for Minecraft's AdvancementProgress (Meme Mobs stand-in game): the criteria a player has of one
// advancement; it is done when all are.
package net.minecraft.advancements;

import java.util.HashSet;
import java.util.Set;

public class AdvancementProgress {
    private final Set<String> criteria;
    private final Set<String> completed = new HashSet<>();

    public AdvancementProgress(Set<String> criteria) { this.criteria = criteria; }

    public boolean grantProgress(String criterion) {
        return criteria.contains(criterion) && completed.add(criterion);
    }

    /**
     * All criteria needed, unlike Minecraft's requirement groups.
     */
    public boolean isDone() { return !criteria.isEmpty() && completed.containsAll(criteria); }

    public Set<String> getCompletedCriteria() { return Set.copyOf(completed); }
}
