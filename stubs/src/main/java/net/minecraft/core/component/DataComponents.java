// Stand-in for Minecraft's DataComponents (Meme Mobs stand-in game): the item stack components the mod uses.
package net.minecraft.core.component;

import net.minecraft.network.chat.Component;

public final class DataComponents {
    public static final DataComponentType<Component> CUSTOM_NAME = new DataComponentType<>("custom_name");

    private DataComponents() {}
}
