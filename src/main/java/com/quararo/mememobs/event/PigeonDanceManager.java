package com.quararo.mememobs.event;

import com.quararo.mememobs.entity.DanceType;
import com.quararo.mememobs.entity.custom.PigeonEntity;
import com.quararo.mememobs.item.ModItems;
import com.quararo.mememobs.util.Constants;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.JukeboxBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * All state is static and shared by every level. Jukebox maps use the "x,y,z" key from posToKey,
 * and every map should be cleared together when a jukebox stops.
 */
public class PigeonDanceManager {
    // Track currently playing mod jukeboxes with timestamp
    public static final Map<String, Long> playingJukeboxes = new ConcurrentHashMap<>();
    
    // Track current dance animation for each jukebox
    public static final Map<String, Integer> jukeboxDanceAnimations = new ConcurrentHashMap<>();
    
    // Track dance counter for each jukebox
    public static final Map<String, Integer> jukeboxDanceCounters = new ConcurrentHashMap<>();
    
    // Track the last switching time of each jukebox
    public static final Map<String, Long> jukeboxLastSwitchTimes = new ConcurrentHashMap<>();
    
    // Track the stop time of each jukebox for delayed pigeon stopping
    public static final Map<String, Long> jukeboxStopTimes = new ConcurrentHashMap<>();
    
    // Track the lead pigeon (Dance 1 executor) for each jukebox
    public static final Map<String, UUID> jukeboxLeadPigeons = new ConcurrentHashMap<>();
    
    // Track play count for each dance type per jukebox (key: jukebox position, value: dance type -> play count)
    public static final Map<String, Map<Integer, Integer>> jukeboxDancePlayCounts = new ConcurrentHashMap<>();
    
    // Cache to avoid continuous searching - using WeakHashMap to prevent memory leaks
    private static final Map<UUID, JukeboxCacheEntry> jukeboxCache = new WeakHashMap<>();
    /**
     * Compared against the pigeon's own tickCount. An entry stored at tick 100 is served through
     * tick 119, and tick 120 triggers a fresh search.
     */
    private static final int CACHE_DURATION_TICKS = 20; // Cache for 1 second
    
    // Cache entry class
    private static class JukeboxCacheEntry {
        final BlockPos jukeboxPos;
        final long timestamp;
        
        JukeboxCacheEntry(BlockPos pos, long time) {
            this.jukeboxPos = pos;
            this.timestamp = time;
        }
        
        /**
         * Check if cache entry is still valid
         */
        boolean isValid(long currentTick) {
            // Strict less-than, so an entry lives exactly CACHE_DURATION_TICKS ticks. A negative
            // difference also counts as valid.
            return (currentTick - timestamp) < CACHE_DURATION_TICKS;
        }
    }
    
    /**
     * Unified position key generation method
     */
    public static String posToKey(BlockPos pos) {
        // Example: (10, -5, 3) becomes "10,-5,3". parseKeyToPos depends on this exact comma
        // format, and minus signs survive the split.
        return pos.getX() + "," + pos.getY() + "," + pos.getZ();
    }
    
    /**
     * Parse position key back to BlockPos
     */
    private static BlockPos parseKeyToPos(String key) {
        try {
            String[] parts = key.split(",");
            // Null means a malformed key. Callers drop or skip such entries instead of failing.
            if (parts.length != 3) {
                return null;
            }
            return new BlockPos(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (NumberFormatException e) {
            return null;
        }
    }
    
    /**
     * Dance duration configuration - defines how long each dance type lasts
     */
    private static final Map<Integer, Integer> DANCE_DURATIONS = new ConcurrentHashMap<>();
    
    static {
        // Durations are in ticks, at 20 per second: 10 ticks is 0.5 s and 60 ticks is 3 s. Ids 1
        // to 4 match the play-count slots set up in initializeJukeboxDance.
        DANCE_DURATIONS.put(1, 10); // 10 ticks
        DANCE_DURATIONS.put(2, 60); // 60 ticks - 3 seconds  
        DANCE_DURATIONS.put(3, 10); // 10 ticks
        DANCE_DURATIONS.put(4, 10); // 10 ticks
    }
    
    /**
     * Get dance duration by dance type
     */
    public static int getDanceDuration(int danceId) {
        // Any id outside 1 to 4 falls back to 10 ticks.
        return DANCE_DURATIONS.getOrDefault(danceId, 10); // Default 10 ticks
    }
    
    /**
     * Handle jukebox item state change
     */
    public static void handleJukeboxStateChange(Level level, BlockPos pos, Player player, ItemStack heldItem) {
        // The ServerLevel cast below depends on this client-side early return.
        if (level.isClientSide) {
            return;
        }
        
        ServerLevel serverLevel = (ServerLevel) level;
        BlockState state = level.getBlockState(pos);
        
        if (!(state.getBlock() instanceof JukeboxBlock)) {
            return;
        }
        
        // Reading HAS_RECORD is only valid after the JukeboxBlock check above.
        boolean hasRecord = state.getValue(JukeboxBlock.HAS_RECORD);
        
        // Handle player interaction with the jukebox
        if (player != null && heldItem != null && !heldItem.isEmpty()) {
            // Handle player right-click on jukebox
            if (heldItem.is(ModItems.CRAZY_PIGEON_DANCE_MUSIC_DISC.get())) {
                // Mod record insertion
                jukeboxStopTimes.remove(posToKey(pos));
                // The pending stop is cleared first so checkDelayedStops cannot tear this jukebox
                // down right after it starts. The return skips the block-state checks below.
                recordAndStartJukeboxDance(serverLevel, pos);
                return;
            } else if (hasRecord) {
                // Other item used on a jukebox holding a record - stop any dance immediately
                jukeboxStopTimes.put(posToKey(pos), System.currentTimeMillis());
                // This only clears tracking maps. The dancing pigeons are stopped later by
                // checkDelayedStops, once the 500 ms stop delay has passed.
                stopJukeboxDance(pos);
            }
        }
        
        // Check jukebox state
        if (hasRecord) {
            // Has record, check if it's our mod's record
            if (isModJukeboxPlaying(serverLevel, pos)) {
                // Mod record playing, ensure not in stop list
                jukeboxStopTimes.remove(posToKey(pos));
            } else {
                // Not mod record or not playing, mark stop time
                jukeboxStopTimes.put(posToKey(pos), System.currentTimeMillis());
                // jukeboxStopTimes is left in place here on purpose, so the delayed pass can still
                // find and stop nearby pigeons.
                stopJukeboxDance(pos);
            }
        } else {
            // No record, mark stop time
            jukeboxStopTimes.put(posToKey(pos), System.currentTimeMillis());
        }
    }
    
    /**
     * Initialize jukebox dance state
     * @param level Server level
     * @param jukeboxPos Jukebox position
     * @param jukeboxKey Jukebox key
     * @param isNewJukebox Whether it's a new jukebox
     * @return List of nearby tamed pigeons
     */
    private static List<PigeonEntity> initializeJukeboxDance(ServerLevel level, BlockPos jukeboxPos, String jukeboxKey, boolean isNewJukebox) {
        // Search area: filter both horizontal and vertical distances
        AABB searchBox = new AABB(
            jukeboxPos.getX() - 16, jukeboxPos.getY() - 8, jukeboxPos.getZ() - 16,
            jukeboxPos.getX() + 16, jukeboxPos.getY() + 8, jukeboxPos.getZ() + 16
        );
        
        // Find only nearby living tamed pigeons
        List<PigeonEntity> nearbyPigeons = level.getEntitiesOfClass(PigeonEntity.class, searchBox)
                .stream()
                .filter(LivingEntity::isAlive)
                .filter(PigeonEntity::isTamed)
                .toList(); // Collect filtered results to avoid duplicate calculations
        
        // Initialize dance system for this jukebox (only for new jukeboxes)
        if (isNewJukebox) {
            // Record nearest pigeon as lead for this jukebox
            PigeonEntity leadPigeon = null;
            // Squared distances are compared, which gives the same nearest pigeon without a square
            // root. On a tie, the first pigeon in the list stays lead.
            double minDistance = Double.MAX_VALUE;
            
            for (PigeonEntity pigeon : nearbyPigeons) {
                double distance = pigeon.distanceToSqr(jukeboxPos.getX() + 0.5, jukeboxPos.getY() + 0.5, jukeboxPos.getZ() + 0.5);
                if (distance < minDistance) {
                    minDistance = distance;
                    leadPigeon = pigeon;
                }
            }
            
            // When there is no tamed pigeon in range, no lead entry is recorded.
            if (leadPigeon != null) {
                jukeboxLeadPigeons.put(jukeboxKey, leadPigeon.getUUID());
            }
            
            // Initialize play count tracking for this jukebox
            Map<Integer, Integer> playCounts = new ConcurrentHashMap<>();
            // Dance ids 1 to 4 all start at zero plays. Nothing here increments them.
            for (int i = 1; i <= 4; i++) {
                playCounts.put(i, 0); // Initialize all dance types to 0 plays
            }
            jukeboxDancePlayCounts.put(jukeboxKey, playCounts);
            
            // For new jukebox, immediately start the first dance
            jukeboxLastSwitchTimes.put(jukeboxKey, level.getGameTime());
            // All pigeons start with Dance 1
            nearbyPigeons.forEach(pigeon -> {
                int durationTicks = getDanceDuration(1); // 10 ticks
                pigeon.startDancing(DanceType.JUKEBOX, durationTicks);
            });
            
            // If no pigeons found, search larger area
            if (nearbyPigeons.isEmpty()) {
                // The fallback only runs for a new jukebox with no tamed pigeons in the 32x16x32
                // box.
                searchLargeAreaForPigeons(level, jukeboxPos);
            }
        }
        
        return nearbyPigeons;
    }
    
    /**
     * Search larger area for pigeons when none found nearby
     * @param level Server level
     * @param jukeboxPos Jukebox position
     */
    private static void searchLargeAreaForPigeons(ServerLevel level, BlockPos jukeboxPos) {
        AABB largerSearchBox = new AABB(
            jukeboxPos.getX() - 32, jukeboxPos.getY() - 16, jukeboxPos.getZ() - 32,
            jukeboxPos.getX() + 32, jukeboxPos.getY() + 16, jukeboxPos.getZ() + 32
        );
        
        // Twice the normal reach, so 64x32x64. Babies are excluded here but not in the nearby
        // search.
        List<PigeonEntity> distantPigeons = level.getEntitiesOfClass(PigeonEntity.class, largerSearchBox)
                .stream()
                .filter(pigeon -> !pigeon.isBaby() && pigeon.isAlive())
                .limit(10) // Limit to prevent lag
                .toList();
        
        // Start dancing on all found tamed pigeons regardless of distance
        distantPigeons.forEach(pigeon -> {
            if (pigeon.isTamed()) {
                int durationTicks = getDanceDuration(1); // 10 ticks
                pigeon.startDancing(DanceType.JUKEBOX, durationTicks);
            }
        });
    }
    
    /**
     * Handle case when jukebox already exists and new pigeons are near
     * @param level Server level
     * @param jukeboxPos Jukebox position
     * @param nearbyPigeons List of nearby pigeons
     */
    private static void handleExistingJukeboxNewPigeons(ServerLevel level, BlockPos jukeboxPos, List<PigeonEntity> nearbyPigeons) {
        // For existing jukebox, just ensure all new pigeons are dancing with Dance 1
        nearbyPigeons.stream()
            .filter(pigeon -> !pigeon.isDancing())
            .filter(PigeonEntity::isTamed)
            .forEach(pigeon -> {
                int durationTicks = getDanceDuration(1); // 10 ticks
                pigeon.startDancing(DanceType.JUKEBOX, durationTicks);
            });
    }
    
    /**
     * Stop jukebox dance
     */
    private static void stopJukeboxDance(BlockPos jukeboxPos) {
        // jukeboxStopTimes is not touched here. Callers set or clear it themselves.
        String jukeboxKey = posToKey(jukeboxPos);
        
        // Remove from all tracking maps
        playingJukeboxes.remove(jukeboxKey);
        jukeboxDanceAnimations.remove(jukeboxKey);
        jukeboxDanceCounters.remove(jukeboxKey);
        jukeboxLastSwitchTimes.remove(jukeboxKey);
        jukeboxLeadPigeons.remove(jukeboxKey);
        jukeboxDancePlayCounts.remove(jukeboxKey);
    }
    
    /**
     * Periodic check for jukebox states
     */
    public static void checkJukeboxStates(ServerLevel level) {
        // Wall-clock milliseconds, not game ticks. The stop delay therefore holds even if the
        // server runs slowly.
        long currentTime = System.currentTimeMillis();
        
        // Remove jukeboxes that are no longer playing mod music
        playingJukeboxes.keySet().removeIf(jukeboxKey -> {
            BlockPos pos = parseKeyToPos(jukeboxKey);
            if (pos == null) {
                // Removing the key here drops only playingJukeboxes. The other maps for that key
                // are pruned later by cleanupExpiredJukeboxes.
                return true; // Remove entries that cannot be parsed
            }
            
            // Check chunk loading status
            if (!level.isLoaded(pos)) {
                // Chunk unloaded, stop tracking
                return true;
            }
            
            BlockState state = level.getBlockState(pos);
            if (!(state.getBlock() instanceof JukeboxBlock)) {
                return true; // Not a jukebox anymore
            }
            
            // Check if still playing mod music
            boolean isModRecordPlaying = isModJukeboxPlaying(level, pos);
            
            // Check if there's a delayed stop timer
            Long stopTime = jukeboxStopTimes.get(jukeboxKey);
            // The delay has elapsed, so all tracking maps are cleared. The stop-time entry stays,
            // so checkDelayedStops below can still stop the pigeons.
            if (stopTime != null && (currentTime - stopTime) >= 500) { // 0.5 seconds = 500ms
                // Time for delayed stop, execute stop operation
                stopJukeboxDance(pos);
                return true;
            }
            
            // A stop marked now uses the same currentTime that checkDelayedStops receives. The
            // difference is 0 ms, so the pigeons stop on the next check instead, about 120 ticks
            // later.
            if (!isModRecordPlaying) {
                // Not mod music, but don't stop immediately - check if it's a song switch
                // Only mark for delayed stop if not already marked
                if (!jukeboxStopTimes.containsKey(jukeboxKey)) {
                    jukeboxStopTimes.put(jukeboxKey, currentTime);
                }
                return false; // Don't stop immediately
            } else {
                // Mod music is playing, ensure no delayed stop is scheduled and refresh its timestamp for the cleanup
                jukeboxStopTimes.remove(jukeboxKey);
                // Refreshing the timestamp keeps cleanupExpiredJukeboxes' 30-second timeout from
                // dropping a jukebox that is still playing. ConcurrentHashMap allows this write
                // during removeIf.
                playingJukeboxes.put(jukeboxKey, currentTime);
                return false; // Keep tracking
            }
        });
        
        // Check if any of the remaining jukeboxes need immediate stopping
        scanAllJukeboxesForStop(level);
        
        // Check for jukeboxes that need delayed stop
        checkDelayedStops(level, currentTime);
    }
    
    /**
     * Check all jukeboxes that need delayed stop
     */
    private static void checkDelayedStops(ServerLevel level, long currentTime) {
        final long DELAY_STOP_MS = 500; // 0.5 seconds = 500ms
        
        // Check stop time map and execute delayed stops
        jukeboxStopTimes.entrySet().removeIf(entry -> {
            String jukeboxKey = entry.getKey();
            long stopTime = entry.getValue();
            
            BlockPos pos = parseKeyToPos(jukeboxKey);
            if (pos == null) {
                return true; // Remove entries that cannot be parsed
            }
            
            // If delayed stop time is reached, execute stop
            if ((currentTime - stopTime) >= DELAY_STOP_MS) {
                // Check chunk loading state
                if (level.isLoaded(pos)) {
                    // Find and stop all pigeons near this jukebox
                    stopDancingPigeonsNearJukebox(level, pos);
                }
                // Tracking is cleared even when the chunk is unloaded and no pigeons could be
                // stopped.
                playingJukeboxes.remove(jukeboxKey);
                jukeboxDanceAnimations.remove(jukeboxKey);
                jukeboxDanceCounters.remove(jukeboxKey);
                jukeboxLastSwitchTimes.remove(jukeboxKey);
                return true; // Remove from stop time map
            }
            return false; // Keep waiting
        });
    }
    
    /**
     * Scan all recorded jukeboxes to check if they should be stopped immediately
     */
    private static void scanAllJukeboxesForStop(ServerLevel level) {
        // Check all recorded jukebox positions
        for (String jukeboxKey : new HashSet<>(playingJukeboxes.keySet())) {
            BlockPos jukeboxPos = parseKeyToPos(jukeboxKey);
            if (jukeboxPos == null) {
                continue; // Skip keys that cannot be parsed
            }
            
            // Check chunk loading state
            if (!level.isLoaded(jukeboxPos)) {
                continue; // Skip unloaded chunks
            }
            
            BlockState state = level.getBlockState(jukeboxPos);
            
            if (!(state.getBlock() instanceof JukeboxBlock)) {
                continue; // Not a jukebox anymore
            }
            
            boolean isModRecordPlaying = isModJukeboxPlaying(level, jukeboxPos);
            if (!isModRecordPlaying) {
                // If not playing mod music, stop nearby dancing pigeons
                stopDancingPigeonsNearJukebox(level, jukeboxPos);
            }
        }
    }
    
    /**
     * Stop dancing pigeons near jukebox
     */
    private static void stopDancingPigeonsNearJukebox(ServerLevel level, BlockPos jukeboxPos) {
        // Calculate search area
        AABB searchBox = new AABB(
            jukeboxPos.getX() - 16, jukeboxPos.getY() - 8, jukeboxPos.getZ() - 16,
            jukeboxPos.getX() + 16, jukeboxPos.getY() + 8, jukeboxPos.getZ() + 16
        );
        
        // Stop only pigeons doing the jukebox dance
        level.getEntitiesOfClass(PigeonEntity.class, searchBox).stream()
                .filter(pigeon -> pigeon.isDancing() && pigeon.getDanceType() == DanceType.JUKEBOX)
                .forEach(PigeonEntity::stopDancing);
    }
    
    /**
     * Safely clean up jukeboxes that are no longer valid
     */
    public static void cleanupExpiredJukeboxes() {
        long currentTime = System.currentTimeMillis();
        long timeout = 30000; // 30 seconds timeout
        
        // Remove expired jukebox entries
        playingJukeboxes.entrySet().removeIf(entry -> 
            (currentTime - entry.getValue()) > timeout
        );
        
        // Clean up corresponding dance animation, counter, switch time, lead and play count data
        jukeboxDanceAnimations.entrySet().removeIf(entry -> 
            (currentTime - playingJukeboxes.getOrDefault(entry.getKey(), 0L)) > timeout
        );
        jukeboxDanceCounters.entrySet().removeIf(entry -> 
            (currentTime - playingJukeboxes.getOrDefault(entry.getKey(), 0L)) > timeout
        );
        jukeboxLastSwitchTimes.entrySet().removeIf(entry -> 
            (currentTime - playingJukeboxes.getOrDefault(entry.getKey(), 0L)) > timeout
        );
        jukeboxLeadPigeons.entrySet().removeIf(entry -> 
            (currentTime - playingJukeboxes.getOrDefault(entry.getKey(), 0L)) > timeout
        );
        jukeboxDancePlayCounts.entrySet().removeIf(entry -> 
            (currentTime - playingJukeboxes.getOrDefault(entry.getKey(), 0L)) > timeout
        );
        // Stop times use their own timestamps. Any stop still pending after 30 seconds is dropped.
        jukeboxStopTimes.entrySet().removeIf(entry -> 
            (currentTime - entry.getValue()) > timeout
        );
    }
    
    /**
     * Start pigeon dance with synchronized animation state
     * @param pigeon The pigeon to start dancing
     * @param danceType The type of dance
     * @param danceAnimation The dance animation ID to sync
     */
    private static void startDancingWithSyncedAnimation(PigeonEntity pigeon, DanceType danceType, int danceAnimation) {
        // Calculate dance duration based on animation ID
        int durationTicks = getDanceDuration(danceAnimation);
        // Duration comes from the animation id, for example 60 ticks for animation 2. Current and
        // last animation are both set, so they start out equal.
        pigeon.startDancing(danceType, durationTicks);
        pigeon.setCurrentDanceAnimation(danceAnimation);
        pigeon.setLastDanceAnimation(danceAnimation);
    }
    
    /**
     * Record jukebox position and start dance for nearby pigeons
     */
    public static void recordAndStartJukeboxDance(ServerLevel level, BlockPos jukeboxPos) {
        String jukeboxKey = posToKey(jukeboxPos);
        // This must be decided before the put below. Otherwise every call would look like an
        // existing jukebox and skip initialisation.
        boolean isNewJukebox = !playingJukeboxes.containsKey(jukeboxKey);
        
        // If new jukebox, record it
        if (isNewJukebox) {
            playingJukeboxes.put(jukeboxKey, System.currentTimeMillis());
        }
        
        // Initialize dance state for new jukebox
        List<PigeonEntity> nearbyPigeons = initializeJukeboxDance(level, jukeboxPos, jukeboxKey, isNewJukebox);
        
        // Handle case when jukebox already exists and new pigeons are near
        if (!isNewJukebox && !nearbyPigeons.isEmpty()) {
            handleExistingJukeboxNewPigeons(level, jukeboxPos, nearbyPigeons);
        }
    }
    
    /**
     * Trigger advancement for players near dancing pigeons
     * @param level Server level
     * @param jukeboxPos Jukebox position
     * @param dancingPigeons List of dancing pigeons near the jukebox
     */
    private static void triggerDanceAdvancementForNearbyPlayers(ServerLevel level, BlockPos jukeboxPos, List<PigeonEntity> dancingPigeons) {
        // Check if there are any tamed pigeons among the dancing pigeons
        long tamedDancingCount = dancingPigeons.stream()
                .filter(PigeonEntity::isTamed)
                .filter(PigeonEntity::isDancing)
                .count();
                
        // No reward is given unless at least one tamed pigeon is actually dancing.
        if (tamedDancingCount == 0) {
            return;
        }
        
        double triggerRange = 5.0; // Players within 5 blocks trigger advancement
        double centerX = jukeboxPos.getX() + 0.5;
        double centerY = jukeboxPos.getY() + 0.5;
        double centerZ = jukeboxPos.getZ() + 0.5;
        
        // Find and award advancement to nearby players
        for (ServerPlayer player : level.players()) {
            // Check if player is within trigger range
            double distance = player.distanceToSqr(centerX, centerY, centerZ);
            // Compared squared: 5 blocks from the block centre becomes 25.
            if (distance <= triggerRange * triggerRange) {
                // The XP is granted on every call for every player in range. It is not gated by
                // whether the advancement is already done.
                player.giveExperiencePoints(200);
                // Use PlayerAdvancements to directly award advancement
                PlayerAdvancements advancements = player.getAdvancements();
                ServerAdvancementManager advancementManager = player.server.getAdvancements();
                
                // Find the advancement by resource location
                ResourceLocation advancementId = ResourceLocation.parse("meme_mobs:pigeon/dance_together");
                AdvancementHolder advancementHolder = advancementManager.get(advancementId);
                
                // The holder is null when the advancement is not loaded. The award only takes
                // effect if the advancement defines a criterion named "tick".
                if (advancementHolder != null) {
                    advancements.award(advancementHolder, "tick");
                }
            }
        }
    }
    
    /**
     * Actively scan nearby areas for jukeboxes - triggered periodically
     */
    public static void scanNearbyJukeboxes(ServerLevel level) {
        int foundJukeboxes = 0;
        int modJukeboxes = 0;
        
        // Check area around all players
        for (ServerPlayer player : level.players()) {
            BlockPos center = player.blockPosition();
            // Per player this scans (2*128+1)^2 = 66049 columns times 64 heights, about 4.2
            // million block checks. Players close together scan overlapping areas, and the
            // containsKey check in scanJukeboxesInArea avoids starting the same jukebox twice.
            int range = 128;
            int minY = center.getY() - 32;
            int maxY = center.getY() + 32;
            
            int[] counts = scanJukeboxesInArea(level, center, range, minY, maxY);
            foundJukeboxes += counts[0];
            modJukeboxes += counts[1];
        }
        
        // If no players, check area around spawn point
        if (level.players().isEmpty()) {
            BlockPos center = level.getSharedSpawnPos();
            // Example: 129^2 columns times up to 256 heights, about 4.3 million positions.
            int spawnRange = 64;
            int minY = Math.max(level.getMinBuildHeight(), 0);
            int maxY = Math.min(level.getMaxBuildHeight(), 256);
            
            int[] counts = scanJukeboxesInArea(level, center, spawnRange, minY, maxY);
            foundJukeboxes += counts[0];
            modJukeboxes += counts[1];
        }
    }
    
    /**
     * Scan jukeboxes in specified area
     */
    private static int[] scanJukeboxesInArea(ServerLevel level, BlockPos center, int range, int minY, int maxY) {
        int foundJukeboxes = 0;
        int modJukeboxes = 0;
        
        for (int x = center.getX() - range; x <= center.getX() + range; x++) {
            for (int z = center.getZ() - range; z <= center.getZ() + range; z++) {
                // maxY is exclusive, and both bounds are clamped to the build limits.
                for (int y = Math.max(level.getMinBuildHeight(), minY); y < Math.min(level.getMaxBuildHeight(), maxY); y++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    // Unloaded positions are skipped, so the scan does not reach into unloaded
                    // chunks.
                    if (!level.isLoaded(pos)) continue;
                    
                    BlockState state = level.getBlockState(pos);
                    // Check both record state and actual record content
                    if (state.getBlock() instanceof JukeboxBlock && state.getValue(JukeboxBlock.HAS_RECORD)) {
                        foundJukeboxes++;
                        
                        if (isModJukeboxPlaying(level, pos)) {
                            modJukeboxes++;
                            String jukeboxKey = posToKey(pos);
                            
                            if (!playingJukeboxes.containsKey(jukeboxKey)) {
                                recordAndStartJukeboxDance(level, pos);
                            }
                        }
                    }
                }
            }
        }
        
        return new int[]{foundJukeboxes, modJukeboxes};
    }
    
    /**
     * Check if a jukebox is playing our mod's music
     */
    public static boolean isModJukeboxPlaying(ServerLevel level, BlockPos jukeboxPos) {
        // Check if chunk is loaded
        if (!level.isLoaded(jukeboxPos)) {
            return false;
        }
        
        // HAS_RECORD comes from block state, but the disc identity is only available from the
        // block entity.
        BlockState state = level.getBlockState(jukeboxPos);
        
        // First check if it's a jukebox
        if (!(state.getBlock() instanceof JukeboxBlock)) {
            return false;
        }
        
        // Check if jukebox has record - this determines if it's playing music
        boolean hasRecord = state.getValue(JukeboxBlock.HAS_RECORD);
        
        // If no record, definitely not playing music
        if (!hasRecord) {
            return false;
        }
        
        // Get block entity
        BlockEntity blockEntity = level.getBlockEntity(jukeboxPos);
        
        // Check if it's a JukeboxBlockEntity
        if (blockEntity instanceof JukeboxBlockEntity jukeboxEntity) {
            try {
                // Use Container interface to check jukebox content
                if (jukeboxEntity.getContainerSize() > 0) {
                    // Get the record item in the first slot
                    ItemStack recordStack = jukeboxEntity.getItem(0);
                    
                    if (!recordStack.isEmpty()) {
                        // Check if it's our mod's record
                        return recordStack.is(ModItems.CRAZY_PIGEON_DANCE_MUSIC_DISC.get());
                    }
                }
            } catch (Exception e) {
                // Silently handle exception to avoid spam
                return false;
            }
        }
        
        return false;
    }
    
    /**
     * Check if there is a playing jukebox nearby
     */
    public static boolean isNearbyPlayingJukebox(PigeonEntity pigeon) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        // Checks a cube of (2*range+1)^3 positions. This is always false on the client because of
        // the ServerLevel check.
        int range = Constants.JUKEBOX_DETECTION_RANGE;
        
        for (int x = -range; x <= range; x++) {
            for (int y = -range; y <= range; y++) {
                for (int z = -range; z <= range; z++) {
                    // The double coordinates are floored to block positions by MutableBlockPos.
                    pos.set(pigeon.getX() + x, pigeon.getY() + y, pigeon.getZ() + z);
                    BlockState state = pigeon.level().getBlockState(pos);
                    
                    if (state.getBlock() instanceof JukeboxBlock && state.getValue(JukeboxBlock.HAS_RECORD)) {
                        if (pigeon.level() instanceof ServerLevel serverLevel) {
                            if (isModJukeboxPlaying(serverLevel, pos.immutable())) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
    
    /**
     * Find nearby jukebox with per-pigeon cache
     */
    public static BlockPos findNearbyJukebox(PigeonEntity pigeon) {
        // Try to get from cache first
        UUID pigeonUuid = pigeon.getUUID();
        // tickCount is the entity's own age, so cache freshness is measured per pigeon, not by
        // game time.
        long currentTick = pigeon.tickCount;
        
        // WeakHashMap entries can vanish at any garbage collection. A lost entry only causes an
        // extra search.
        JukeboxCacheEntry entry = jukeboxCache.get(pigeonUuid);
        if (entry != null && entry.isValid(currentTick)) {
            return entry.jukeboxPos;
        }
        
        // Cache miss or expired, perform search
        BlockPos result = performJukeboxSearch(pigeon);
        
        // Update cache
        if (result != null) {
            jukeboxCache.put(pigeonUuid, new JukeboxCacheEntry(result, currentTick));
        } else {
            // Even if result is null, cache it to avoid continuous searching
            jukeboxCache.put(pigeonUuid, new JukeboxCacheEntry(null, currentTick));
        }
        
        return result;
    }
    
    /**
     * Actually perform jukebox search
     */
    private static BlockPos performJukeboxSearch(PigeonEntity pigeon) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        int range = Constants.JUKEBOX_DETECTION_RANGE;
        
        // Returns the first match in x, then y, then z order, not the nearest jukebox.
        for (int x = -range; x <= range; x++) {
            for (int y = -range; y <= range; y++) {
                for (int z = -range; z <= range; z++) {
                    pos.set(pigeon.getX() + x, pigeon.getY() + y, pigeon.getZ() + z);
                    BlockState state = pigeon.level().getBlockState(pos);
                    
                    if (state.getBlock() instanceof JukeboxBlock && state.getValue(JukeboxBlock.HAS_RECORD)) {
                        if (pigeon.level() instanceof ServerLevel serverLevel) {
                            if (isModJukeboxPlaying(serverLevel, pos.immutable())) {
                                return pos.immutable();
                            }
                        }
                    }
                }
            }
        }
        return null;
    }
}
