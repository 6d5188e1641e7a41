// Stand-in for Minecraft's ServerLevel (Meme Mobs stand-in game): the server's flat overworld. A tick advances time,
// random-ticks the blocks that want it, and ticks each entity, carrying passengers with their vehicle.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<Long> randomTicking = new HashSet<>();
    private final Map<Long, ResourceKey<Biome>> biomes = new HashMap<>();
    /** Out of 4096: the chance that a block that wants random ticks gets one in a tick. */
    public int randomTickSpeed = 3;

    public ServerLevel(MinecraftServer server) {
        super(false, server.registryAccess());
        this.server = server;
    }

    @Override public MinecraftServer getServer() { return server; }

    @Override public ServerLevel getLevel() { return this; }

    /**
     * Returns a copy; Minecraft hands back the live player list.
     */
    @Override public List<ServerPlayer> players() { return List.copyOf(players); }

    /**
     * Always 2.0; Minecraft derives local difficulty from world difficulty, time played and the
     * chunk's inhabited time.
     */
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(2.0F); }

    @Override
    public boolean addFreshEntity(Entity entity) {
        boolean added = super.addFreshEntity(entity);
        if (added && entity instanceof ServerPlayer player) players.add(player);
        return added;
    }

    @Override
    protected void onBlockStateChange(BlockPos pos, BlockState old, BlockState now) {
        if (now.isRandomlyTicking()) randomTicking.add(pos.asLong());
        else randomTicking.remove(pos.asLong());
    }

    /** The biome of the 16 by 16 area holding the position: plains unless set otherwise. */
    public Holder<Biome> getBiome(BlockPos pos) {
        ResourceKey<Biome> key = biomes.getOrDefault(area(pos), Biomes.PLAINS);
        return registryAccess().registryOrThrow(Registries.BIOME).getHolderOrThrow(key);
    }

    public void setBiome(BlockPos pos, ResourceKey<Biome> biome) { biomes.put(area(pos), biome); }

    /**
     * Keys by 16 by 16 column with no height; Minecraft stores biomes per 4 by 4 by 4 cell.
     */
    private static long area(BlockPos pos) { return BlockPos.asLong(pos.getX() >> 4, 0, pos.getZ() >> 4); }

    public void tick() {
        advanceTime();
        for (Long key : List.copyOf(randomTicking)) {
            if (random.nextInt(4096) < randomTickSpeed) {
                BlockPos pos = BlockPos.of(key);
                BlockState state = getBlockState(pos);
                if (state.isRandomlyTicking()) state.getBlock().randomTick(state, this, pos, random);
            }
        }
        for (Entity entity : List.copyOf(entities)) {
            if (entity.isRemoved()) continue;
            entity.tick();
            if (entity.getVehicle() != null && !entity.getVehicle().isRemoved()) entity.getVehicle().positionRider(entity);
        }
        entities.removeIf(Entity::isRemoved);
        players.removeIf(Entity::isRemoved);
    }
}
