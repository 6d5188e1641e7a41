// Stand-in for Minecraft's Block (Meme Mobs stand-in game): a block kind with its properties, states, collision,
// survival rule, random ticks and its reaction to a player's use.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block implements ItemLike {
    protected final BlockBehaviour.Properties properties;
    private final Map<Map<Property<?>, Comparable<?>>, BlockState> states = new HashMap<>();
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        this.properties = properties;
        List<Property<?>> props = new ArrayList<>();
        createBlockStateDefinition(props);
        Map<Property<?>, Comparable<?>> defaults = new LinkedHashMap<>();
        // Each property's first possible value forms the default state, with no way to change it;
        // in the game a block can set its own with registerDefaultState.
        for (Property<?> p : props) defaults.put(p, p.getPossibleValues().get(0));
        this.defaultState = stateFor(defaults);
    }

    /** Lists the properties of this block's states. */
    protected void createBlockStateDefinition(List<Property<?>> properties) {
    }

    public BlockState stateFor(Map<Property<?>, Comparable<?>> values) {
        // States are made lazily, on the first request for a given value map, unlike the game,
        // whose state definition builds every combination up front.
        return states.computeIfAbsent(Map.copyOf(values), v -> new BlockState(this, v));
    }

    public final BlockState defaultBlockState() { return defaultState; }

    public boolean isAir() { return properties.air; }

    public boolean hasCollision() { return properties.hasCollision; }

    public boolean isReplaceable() { return properties.replaceable; }

    /**
     * The shape is either a full cube or empty, whatever the state; in the game a block's shape
     * can vary by state and also takes the level, position and collision context.
     */
    public VoxelShape getCollisionShape(BlockState state) { return hasCollision() ? Shapes.block() : Shapes.empty(); }

    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return true; }

    public boolean isRandomlyTicking(BlockState state) { return properties.randomTicks; }

    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    /** A player's use of a stack on this block; PASS lets the item's own use run. */
    public InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /** Called when this block's state at pos is replaced by another block. */
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState) {
    }

    @Override
    public Item asItem() { return Item.BY_BLOCK.getOrDefault(this, Items.AIR); }

    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
        return "Block{" + (id == null ? "unregistered" : id) + "}";
    }
}
