/*
 * Registers the mod's items and its creative tab in the "meme_mobs" namespace through two deferred
 * registers, and keeps a supplier for each entry for use elsewhere. Food items are plain items
 * built from food properties. The custom and equipment items are built by their own classes. The
 * tab's display callback reads the item suppliers and lists them in a fixed order, adding the wild
 * corn block item only when its supplier yields one. Both registers must be attached to the mod
 * event bus, which happens outside this class, before any supplier here can be resolved.
 */
package com.quararo.mememobs.item;

import com.quararo.mememobs.block.ModBlocks;
import com.quararo.mememobs.item.custom.CornKernelsItem;
import com.quararo.mememobs.item.custom.CreativeTabIconItem;
import com.quararo.mememobs.item.custom.CustomGiantPigeonSpawnEggItem;
import com.quararo.mememobs.item.custom.CustomPigeonSpawnEggItem;
import com.quararo.mememobs.item.custom.PigeonEggItem;
import com.quararo.mememobs.item.equipment.PigeonBackpackItem;
import com.quararo.mememobs.item.equipment.PigeonGogglesItem;
import com.quararo.mememobs.item.equipment.PigeonHelmetItem;
import com.quararo.mememobs.item.equipment.PigeonLegBandItem;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    /**
     * Each supplier from this register is filled only when registration runs, so calling get() on
     * one before then fails; the item lambdas also run at that point, not at class load.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "meme_mobs");
    /**
     * The tab lives in its own register, and its display callback reads the item suppliers only
     * when the tab contents are built, long after registration.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "meme_mobs");

    // Items
    public static final Supplier<Item> CORN_KERNELS = ITEMS.register("corn_kernels",
            () -> new CornKernelsItem(ModBlocks.CORN_CROP.get(), new Item.Properties().stacksTo(64)));

    /**
     * The builder turns the modifier into restored saturation as nutrition × modifier × 2, so 2 ×
     * 0.3 × 2 gives 1.2 saturation.
     */
    public static final Supplier<Item> CORN = ITEMS.register("corn",
            () -> new Item(new Item.Properties().food(new FoodProperties.Builder()
                    .nutrition(2)
                    .saturationModifier(0.3f)
                    .build())));

    /**
     * Roasting raises this to 5 nutrition and 5 × 0.6 × 2 = 6.0 saturation.
     */
    public static final Supplier<Item> ROASTED_CORN = ITEMS.register("roasted_corn",
            () -> new Item(new Item.Properties().food(new FoodProperties.Builder()
                    .nutrition(5)
                    .saturationModifier(0.6f)
                    .build())));

    /**
     * Stacks cap at 16, unlike the default of 64 used by the corn kernels above.
     */
    public static final Supplier<Item> PIGEON_EGG = ITEMS.register("pigeon_egg",
            () -> new PigeonEggItem(new Item.Properties().stacksTo(16)));

    /**
     * The constructor reference passes no Item.Properties, so each spawn egg class builds its own.
     */
    public static final Supplier<Item> CRAZY_PIGEON_SPAWN_EGG = ITEMS.register("crazy_pigeon_spawn_egg",
            CustomPigeonSpawnEggItem::new);

    public static final Supplier<Item> GIANT_PIGEON_SPAWN_EGG = ITEMS.register("giant_pigeon_spawn_egg",
            CustomGiantPigeonSpawnEggItem::new);

    /**
     * The jukebox key comes from ModSounds, and the song itself is looked up in the data-driven
     * jukebox song registry under that key; the disc never stacks.
     */
    public static final Supplier<Item> CRAZY_PIGEON_DANCE_MUSIC_DISC = ITEMS.register("pigeon_dance_music_disc",
            () -> new Item(new Item.Properties().jukeboxPlayable(ModSounds.CRAZY_PIGEON_DANCE_SONG_KEY).stacksTo(1)));

    /**
     * 2 × 0.6 × 2 gives 2.4 saturation here, while the roasted version below gives 6 × 0.6 × 2 =
     * 7.2.
     */
    public static final Supplier<Item> PIGEON_MEAT = ITEMS.register("pigeon_meat",
            () -> new Item(new Item.Properties()
                    .food(new FoodProperties.Builder()
                            .nutrition(2)
                            .saturationModifier(0.6f)
                            .build())));

    public static final Supplier<Item> ROASTED_PIGEON_MEAT = ITEMS.register("roasted_pigeon_meat",
            () -> new Item(new Item.Properties()
                    .food(new FoodProperties.Builder()
                            .nutrition(6)
                            .saturationModifier(0.6f)
                            .build())));

    /**
     * This item and the corn bug below have default properties, with no food or custom class.
     */
    public static final Supplier<Item> WORMED_CORN = ITEMS.register("wormed_corn",
            () -> new Item(new Item.Properties()));

    public static final Supplier<Item> CORN_BUG = ITEMS.register("corn_bug",
            () -> new Item(new Item.Properties()));

    /**
     * Registered like any other item so the tab icon supplier below can build an ItemStack from
     * it.
     */
    public static final Supplier<Item> CREATIVE_TAB_ICON = ITEMS.register("creative_tab_icon",
            () -> new CreativeTabIconItem(new Item.Properties()));

    /**
     * The four equipment items each pass a fixed variant (white, 9, NORMAL, LEATHER) to their own
     * constructor, and the meaning of each value is defined by those classes.
     */
    public static final Supplier<Item> PIGEON_LEG_BAND = ITEMS.register("pigeon_leg_band",
            () -> new PigeonLegBandItem(new Item.Properties(), DyeColor.WHITE));

    public static final Supplier<Item> PIGEON_BACKPACK = ITEMS.register("pigeon_backpack",
            () -> new PigeonBackpackItem(new Item.Properties(), 9));

    public static final Supplier<Item> PIGEON_GOGGLES = ITEMS.register("pigeon_goggles",
            () -> new PigeonGogglesItem(new Item.Properties(), PigeonGogglesItem.GoggleType.NORMAL));

    public static final Supplier<Item> PIGEON_HELMET = ITEMS.register("pigeon_helmet",
            () -> new PigeonHelmetItem(new Item.Properties(), PigeonHelmetItem.HelmetMaterial.LEATHER));

    // Creative Mode Tab
    public static final Supplier<CreativeModeTab> MEME_MOBS_TAB = CREATIVE_TABS.register("meme_mobs_tab",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.meme_mobs.tab"))
                    .withTabsBefore(CreativeModeTabs.SPAWN_EGGS)
                    .icon(() -> CREATIVE_TAB_ICON.get().getDefaultInstance())
                    .displayItems((parameters, output) -> {
                        // Corn items
                        output.accept(CORN_KERNELS.get());
                        // The order of the accept calls is the order items appear in the tab.
                        output.accept(CORN.get());
                        output.accept(ROASTED_CORN.get());
                        output.accept(WORMED_CORN.get());
                        output.accept(CORN_BUG.get());

                        // Wild corn block item
                        BlockItem wildCornItem = ModBlocks.WILD_CORN_ITEM.get();
                        // A null result from the block item supplier is skipped rather than handed
                        // to output.accept, so the tab still builds without that entry.
                        if (wildCornItem != null) {
                            output.accept(wildCornItem);
                        }

                        // Pigeon items
                        output.accept(PIGEON_EGG.get());
                        // Both spawn eggs are listed in this tab, which the builder places after
                        // the vanilla spawn egg tab.
                        output.accept(CRAZY_PIGEON_SPAWN_EGG.get());
                        output.accept(GIANT_PIGEON_SPAWN_EGG.get());
                        output.accept(CRAZY_PIGEON_DANCE_MUSIC_DISC.get());
                        output.accept(PIGEON_MEAT.get());
                        output.accept(ROASTED_PIGEON_MEAT.get());

                        // Equipment
                        output.accept(PIGEON_LEG_BAND.get());
                        output.accept(PIGEON_BACKPACK.get());
                        output.accept(PIGEON_GOGGLES.get());
                        output.accept(PIGEON_HELMET.get());
                    })
                    .build());
}
