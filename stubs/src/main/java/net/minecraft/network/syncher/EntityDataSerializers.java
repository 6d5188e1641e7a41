// Stand-in for Minecraft's EntityDataSerializers (Meme Mobs stand-in game): the slot types the mod uses.
package net.minecraft.network.syncher;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

/**
 * These serializers only copy values and have no network encoding, unlike Minecraft's, which also
 * write values to packets and read them back.
 */
public final class EntityDataSerializers {
    public static final EntityDataSerializer<Boolean> BOOLEAN = new EntityDataSerializer<>("boolean", v -> v);
    public static final EntityDataSerializer<Byte> BYTE = new EntityDataSerializer<>("byte", v -> v);
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>("int", v -> v);
    public static final EntityDataSerializer<Long> LONG = new EntityDataSerializer<>("long", v -> v);
    public static final EntityDataSerializer<String> STRING = new EntityDataSerializer<>("string", v -> v);
    public static final EntityDataSerializer<CompoundTag> COMPOUND_TAG = new EntityDataSerializer<>("compound_tag", CompoundTag::copy);
    public static final EntityDataSerializer<Optional<UUID>> OPTIONAL_UUID = new EntityDataSerializer<>("optional_uuid", v -> v);

    private EntityDataSerializers() {}
}
