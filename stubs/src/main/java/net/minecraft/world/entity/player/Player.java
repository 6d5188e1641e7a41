// Stand-in for Minecraft's Player (Meme Mobs stand-in game): a living entity with hands, creative or not, that
// interacts with and attacks entities, gets messages and experience, and carries passengers on its head.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends LivingEntity {
    private final String name;
    private boolean creative;
    private int experience;
    private final List<Component> messages = new ArrayList<>();

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        setUUID(java.util.UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    public String getScoreboardName() { return name; }

    public boolean isCreative() { return creative; }

    public void setCreative(boolean creative) { this.creative = creative; }

    public void displayClientMessage(Component message, boolean actionBar) { messages.add(message); }

    /** The messages this player was shown, oldest first. */
    public List<Component> getMessages() { return List.copyOf(messages); }

    /**
     * Only sums points; Minecraft's also updates level and progress.
     */
    public void giveExperiencePoints(int points) { experience += points; }

    /** Where a passenger of this player sits. */
    @Override
    public Vec3 getPassengerRidingPosition(Entity passenger) {
        return super.getPassengerRidingPosition(passenger);
    }

    /** Right-clicks an entity with the item in the given hand. */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        return entity.interact(this, hand);
    }

    /** Hits an entity with a player's attack. */
    public boolean attack(Entity target, float damage) {
        return target.hurt(level().damageSources().playerAttack(this), damage);
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
}
