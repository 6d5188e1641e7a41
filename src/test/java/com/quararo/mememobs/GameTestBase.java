package com.quararo.mememobs;

import com.quararo.mememobs.entity.ModEntities;
import com.quararo.mememobs.entity.PigeonColor;
import com.quararo.mememobs.entity.custom.PigeonEntity;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

import standin.Game;

/**
 * Loads the mod into the stand-in game once, and gives each test a fresh server with a flat overworld.
 */
public abstract class GameTestBase {
    /** Entities stand on the grass of the flat world at this height. */
    protected static final double GROUND_Y = Level.SURFACE_Y + 1;

    /**
     * Instance fields, so each test method gets its own Game, server and overworld, since JUnit
     * makes a new instance for every test by default.
     */
    protected final Game game = Game.load();
    protected final MinecraftServer server = game.startServer();
    protected final ServerLevel level = server.overworld();

    protected ServerPlayer player(String name, double x, double z) {
        ServerPlayer player = Game.joinPlayer(server, name);
        player.moveTo(x, GROUND_Y, z, 0.0F, 0.0F);
        return player;
    }

    protected PigeonEntity pigeon(PigeonColor color, boolean baby, double x, double z) {
        // Position, ground flag, age and colour are all set before addFreshEntity, so the pigeon
        // joins the level already in that state.
        PigeonEntity pigeon = ModEntities.CRAZY_PIGEON.get().create(level);
        pigeon.moveTo(x, GROUND_Y, z, 0.0F, 0.0F);
        pigeon.setOnGround(true);
        pigeon.setBaby(baby);
        pigeon.setColor(color);
        level.addFreshEntity(pigeon);
        return pigeon;
    }

    /**
     * Each call runs whole server ticks, which move every entity in the level, not only the ones a
     * test made.
     */
    protected void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
        }
    }
}
