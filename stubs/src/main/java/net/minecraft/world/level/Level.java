// Stand-in for Minecraft's Level (Meme Mobs stand-in game): holds block states (a flat world with changes on top),
// block entities, entities and players, answers area queries from them, records the sounds played and keeps time.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelAccessor {
    public static final int MIN_BUILD_HEIGHT = 0;
    public static final int MAX_BUILD_HEIGHT = 320;
    /** The top of the flat world: bedrock at 60, dirt 61 to 63, grass at 64. */
    public static final int SURFACE_Y = 64;
    public static final int LOADED_CHUNK_RADIUS = 8;

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final RegistryAccess registryAccess;
    private final DamageSources damageSources = new DamageSources();
    private final Map<Long, BlockState> changedBlocks = new HashMap<>();
    private final Map<Long, BlockEntity> blockEntities = new HashMap<>();
    private final Map<Long, Integer> columnTops = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final List<PlayedSound> playedSounds = new ArrayList<>();
    private long gameTime;
    private long dayTime;

    protected Level(boolean isClientSide, RegistryAccess registryAccess) {
        this.isClientSide = isClientSide;
        this.registryAccess = registryAccess;
    }

    @Override public boolean isClientSide() { return isClientSide; }

    @Override public RandomSource getRandom() { return random; }

    public RegistryAccess registryAccess() { return registryAccess; }

    public DamageSources damageSources() { return damageSources; }

    @Nullable public MinecraftServer getServer() { return null; }

    // ---- time ----
    public long getGameTime() { return gameTime; }

    public long getDayTime() { return dayTime; }

    public void setDayTime(long time) { this.dayTime = time; }

    protected void advanceTime() {
        gameTime++;
        dayTime++;
    }

    // ---- blocks ----
    public int getMinBuildHeight() { return MIN_BUILD_HEIGHT; }

    public int getMaxBuildHeight() { return MAX_BUILD_HEIGHT; }

    public BlockPos getSharedSpawnPos() { return new BlockPos(0, SURFACE_Y + 1, 0); }

    /**
     * Only a fixed square of chunks around the origin counts as loaded, 8 chunks each way, where
     * Minecraft asks its chunk source instead.
     */
    public boolean isLoaded(BlockPos pos) {
        int y = pos.getY();
        return y >= MIN_BUILD_HEIGHT && y < MAX_BUILD_HEIGHT
                && Math.abs(pos.getX() >> 4) <= LOADED_CHUNK_RADIUS && Math.abs(pos.getZ() >> 4) <= LOADED_CHUNK_RADIUS;
    }

    /**
     * Blocks come from this fixed flat layout plus the recorded changes, where Minecraft reads
     * generated chunk data.
     */
    private static BlockState flatState(int y) {
        if (y == 60) return Blocks.BEDROCK.defaultBlockState();
        if (y > 60 && y < SURFACE_Y) return Blocks.DIRT.defaultBlockState();
        if (y == SURFACE_Y) return Blocks.GRASS_BLOCK.defaultBlockState();
        return Blocks.AIR.defaultBlockState();
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        int y = pos.getY();
        if (y < MIN_BUILD_HEIGHT || y >= MAX_BUILD_HEIGHT) return Blocks.AIR.defaultBlockState();
        if (!changedBlocks.isEmpty()) {
            BlockState changed = changedBlocks.get(pos.asLong());
            if (changed != null) return changed;
        }
        return flatState(y);
    }

    /**
     * flags are ignored, so unlike Minecraft no neighbour updates or client sync happen; only
     * onRemove of the old block runs.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (pos.getY() < MIN_BUILD_HEIGHT || pos.getY() >= MAX_BUILD_HEIGHT) return false;
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        long key = pos.asLong();
        changedBlocks.put(key, state);
        long column = BlockPos.asLong(pos.getX(), 0, pos.getZ());
        columnTops.remove(column);
        if (!old.is(state.getBlock())) {
            old.getBlock().onRemove(old, this, pos, state);
            blockEntities.remove(key);
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                BlockEntity be = entityBlock.newBlockEntity(pos, state);
                be.setLevel(this);
                blockEntities.put(key, be);
            }
        }
        onBlockStateChange(pos, old, state);
        return true;
    }

    protected void onBlockStateChange(BlockPos pos, BlockState old, BlockState now) {
    }

    /**
     * Always leaves air and ignores isMoving, where Minecraft leaves the fluid's block, such as
     * water.
     */
    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos.asLong()); }

    /** The highest solid block of a column. */
    public int getHeight(int x, int z) {
        return columnTops.computeIfAbsent(BlockPos.asLong(x, 0, z), c -> {
            BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
            for (int y = MAX_BUILD_HEIGHT - 1; y > SURFACE_Y; y--) {
                if (getBlockState(p.set(x, y, z)).isSolid()) return y;
            }
            return SURFACE_Y;
        });
    }

    /** Sky light is full above the highest solid block of the column and none below; no block here gives light. */
    @Override
    public int getBrightness(LightLayer layer, BlockPos pos) {
        // Light never spreads or fades here as it does in Minecraft, so values are only ever 0 or
        // 15.
        if (layer == LightLayer.BLOCK) return 0;
        return pos.getY() > getHeight(pos.getX(), pos.getZ()) ? 15 : 0;
    }

    // ---- entities ----
    public boolean addFreshEntity(Entity entity) {
        if (entities.contains(entity)) return false;
        entity.setLevel(this);
        entities.add(entity);
        return true;
    }

    public List<Entity> getAllEntities() { return List.copyOf(entities); }

    @Override
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (!e.isRemoved() && type.isInstance(e) && e.getBoundingBox().intersects(area)) {
                T t = type.cast(e);
                if (filter.test(t)) found.add(t);
            }
        }
        return found;
    }

    public List<Entity> getEntities(@Nullable Entity except, AABB area, Predicate<? super Entity> filter) {
        return getEntitiesOfClass(Entity.class, area, e -> e != except && filter.test(e));
    }

    public abstract List<? extends Player> players();

    @Nullable
    public Player getPlayerByUUID(UUID uuid) {
        for (Player p : players()) if (p.getUUID().equals(uuid)) return p;
        return null;
    }

    /** The nearest player within maxDistance (any distance when negative). */
    @Nullable
    public Player getNearestPlayer(Entity entity, double maxDistance) {
        Player nearest = null;
        double best = Double.MAX_VALUE;
        for (Player p : players()) {
            if (!p.isAlive()) continue;
            double d = p.distanceToSqr(entity);
            if ((maxDistance < 0 || d < maxDistance * maxDistance) && d < best) {
                best = d;
                nearest = p;
            }
        }
        return nearest;
    }

    // ---- effects ----
    public void broadcastEntityEvent(Entity entity, byte id) {
        // Runs the handler at once on this same entity, where Minecraft's server sends the event
        // to clients instead.
        entity.handleEntityEvent(id);
    }

    /**
     * Only records the sound and ignores except; nothing is played.
     */
    public void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(new PlayedSound(sound, x, y, z, source, volume, pitch));
    }

    /** The sounds played in this level, oldest first. */
    public List<PlayedSound> getPlayedSounds() { return List.copyOf(playedSounds); }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    public void addAlwaysVisibleParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    /**
     * Listeners never hear game events here.
     */
    public void gameEvent(@Nullable Entity entity, GameEvent event, BlockPos pos) {
    }

    public record PlayedSound(SoundEvent sound, double x, double y, double z, SoundSource source, float volume, float pitch) {}
}
