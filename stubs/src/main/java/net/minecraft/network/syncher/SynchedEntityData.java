// Stand-in for Minecraft's SynchedEntityData (Meme Mobs stand-in game): the values of an entity's data slots,
// really stored per entity. Slot ids are numbered per class, after those of its superclasses.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();
    private final Object[] values;
    private final EntityDataAccessor<?>[] accessors;

    private SynchedEntityData(Object[] values, EntityDataAccessor<?>[] accessors) {
        this.values = values;
        this.accessors = accessors;
    }

    /**
     * No upper limit on ids here; Minecraft throws once an id passes 254.
     */
    public static synchronized <T> EntityDataAccessor<T> defineId(Class<?> owner, EntityDataSerializer<T> serializer) {
        int id;
        if (LAST_ID.containsKey(owner)) {
            id = LAST_ID.get(owner) + 1;
        } else {
            int parentLast = -1;
            for (Class<?> c = owner.getSuperclass(); c != null; c = c.getSuperclass()) {
                if (LAST_ID.containsKey(c)) { parentLast = LAST_ID.get(c); break; }
            }
            id = parentLast + 1;
        }
        LAST_ID.put(owner, id);
        return new EntityDataAccessor<>(id, serializer);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> accessor) {
        check(accessor);
        return (T) values[accessor.id()];
    }

    /**
     * Only stores the value; Minecraft also marks the slot dirty and calls the entity's
     * onSyncedDataUpdated.
     */
    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        check(accessor);
        values[accessor.id()] = value;
    }

    private void check(EntityDataAccessor<?> accessor) {
        if (accessor.id() >= accessors.length || accessors[accessor.id()] != accessor) {
            throw new IllegalArgumentException("Data slot " + accessor.id() + " is not defined for this entity");
        }
    }

    public static class Builder {
        private final Map<Integer, Object> values = new HashMap<>();
        private final Map<Integer, EntityDataAccessor<?>> accessors = new HashMap<>();

        public Builder(Object entity) {
        }

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            if (accessors.containsKey(accessor.id())) throw new IllegalArgumentException("Duplicate data slot " + accessor.id());
            accessors.put(accessor.id(), accessor);
            values.put(accessor.id(), value);
            return this;
        }

        /**
         * Leaves undefined slots empty, where Minecraft throws when any id below the highest is
         * left undefined.
         */
        public SynchedEntityData build() {
            int size = accessors.keySet().stream().mapToInt(i -> i).max().orElse(-1) + 1;
            Object[] v = new Object[size];
            EntityDataAccessor<?>[] a = new EntityDataAccessor<?>[size];
            for (Map.Entry<Integer, EntityDataAccessor<?>> e : accessors.entrySet()) {
                a[e.getKey()] = e.getValue();
                v[e.getKey()] = values.get(e.getKey());
            }
            return new SynchedEntityData(v, a);
        }
    }
}
