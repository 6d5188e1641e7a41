// Stand-in for Minecraft's DamageSources (Meme Mobs stand-in game): the damage sources the stand-in game uses.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource generic() { return new DamageSource("generic", null); }

    public DamageSource fall() { return new DamageSource("fall", null); }

    public DamageSource playerAttack(Player player) { return new DamageSource("player", player); }
}
