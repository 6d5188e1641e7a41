// Stand-in for Minecraft's ServerLevelAccessor (Meme Mobs stand-in game): a level on the server side.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor extends LevelAccessor {
    ServerLevel getLevel();
}
