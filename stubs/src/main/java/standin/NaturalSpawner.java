// Part of the Meme Mobs stand-in game (not Minecraft code): the plain natural-spawning pass of a server tick. Every 400
// ticks, per player: a surface spot 24-48 blocks away, a CREATURE entry of its biome by weight, a group of the entry's
// size around it where the spawn rule allows, finalized as NATURAL; at most 10 creatures in the world.
package standin;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.biome.MobSpawnSettings;

public final class NaturalSpawner {
    public static final int INTERVAL = 400;
    /**
     * The cap counts the whole level here, while vanilla scales each category's cap by the number
     * of spawnable chunks.
     */
    public static final int CREATURE_CAP = 10;
    private static final int MIN_DISTANCE = 24;
    private static final int MAX_DISTANCE = 48;

    private NaturalSpawner() {}

    public static void spawnForChunks(ServerLevel level) {
        if (level.getGameTime() % INTERVAL != 0) return;
        RandomSource random = level.getRandom();
        for (ServerPlayer player : level.players()) {
            double angle = random.nextDouble() * Math.PI * 2;
            double distance = MIN_DISTANCE + random.nextDouble() * (MAX_DISTANCE - MIN_DISTANCE);
            // The spot is always just above the heightmap, while vanilla picks a random height
            // from the bottom of the level up to that surface.
            BlockPos center = surface(level, (int) Math.floor(player.getX() + Math.cos(angle) * distance),
                    (int) Math.floor(player.getZ() + Math.sin(angle) * distance));
            MobSpawnSettings.SpawnerData entry = pick(level.getBiome(center).value().getMobSettings().getMobs(MobCategory.CREATURE), random);
            if (entry == null) continue;
            int size = entry.minCount + random.nextInt(Math.max(1, entry.maxCount - entry.minCount + 1));
            SpawnGroupData group = null;
            for (int i = 0; i < size && creatures(level) < CREATURE_CAP; i++) {
                BlockPos pos = surface(level, center.getX() + random.nextInt(7) - 3, center.getZ() + random.nextInt(7) - 3);
                if (!level.isLoaded(pos) || tooClose(level, pos)
                        || !SpawnPlacements.checkSpawnRules(entry.type, level, MobSpawnType.NATURAL, pos, random)) continue;
                // The mob's own checkSpawnRules and checkSpawnObstruction are not asked, while
                // vanilla checks both before adding it.
                if (!(entry.type.create(level) instanceof Mob mob)) continue;
                mob.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, random.nextFloat() * 360.0F, 0.0F);
                mob.setOnGround(true);
                group = mob.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), MobSpawnType.NATURAL, group);
                level.addFreshEntity(mob);
            }
        }
    }

    private static BlockPos surface(ServerLevel level, int x, int z) {
        return new BlockPos(x, level.getHeight(x, z) + 1, z);
    }

    private static MobSpawnSettings.SpawnerData pick(List<MobSpawnSettings.SpawnerData> entries, RandomSource random) {
        int total = entries.stream().mapToInt(MobSpawnSettings.SpawnerData::getWeight).sum();
        if (total <= 0) return null;
        int roll = random.nextInt(total);
        for (MobSpawnSettings.SpawnerData entry : entries) {
            roll -= entry.getWeight();
            if (roll < 0) return entry;
        }
        return null;
    }

    private static boolean tooClose(ServerLevel level, BlockPos pos) {
        return level.players().stream().anyMatch(p -> p.distanceToSqr(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5) < MIN_DISTANCE * MIN_DISTANCE);
    }

    private static int creatures(ServerLevel level) {
        int n = 0;
        for (Entity e : level.getAllEntities()) if (e.getType().getCategory() == MobCategory.CREATURE && !e.isRemoved()) n++;
        return n;
    }
}
