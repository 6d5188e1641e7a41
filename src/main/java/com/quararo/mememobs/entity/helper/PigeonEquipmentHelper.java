package com.quararo.mememobs.entity.helper;

import com.quararo.mememobs.entity.custom.PigeonEntity;
import com.quararo.mememobs.entity.equipment.PigeonEquipmentSlot;
import com.quararo.mememobs.entity.equipment.PigeonInventory;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.item.ItemStack;

/**
 * Helper per l'equipment del piccione, sincronizzato con SynchedEntityData
 */
public class PigeonEquipmentHelper {

    private final PigeonInventory inventory;
    private final PigeonEntity pigeon;

    public PigeonEquipmentHelper(PigeonEntity pigeon) {
        this.pigeon = pigeon;
        this.inventory = new PigeonInventory();
    }

    /**
     * Ottiene l'EntityDataAccessor per l'equipment
     */
    public static EntityDataAccessor<CompoundTag> getEquipmentDataAccessor() {
        return PigeonEntity.DATA_EQUIPMENT;
    }

    /**
     * Definisce i dati sincronizzati per l'equipment
     */
    public static void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(PigeonEntity.DATA_EQUIPMENT, new CompoundTag());
    }

    // Metodi delegati all'inventario
    public ItemStack getEquipment(PigeonEquipmentSlot slot) {
        return inventory.getEquipment(slot);
    }

    public boolean setEquipment(PigeonEquipmentSlot slot, ItemStack stack) {
        // L'equip deve essere chiamato solo sul server
        if (pigeon.level().isClientSide) {
            return false;
        }

        ItemStack oldStack = inventory.setEquipment(slot, stack);

        // Sync, sound and particles only happen when the new stack differs from the old one in
        // item, count or components.
        if (!ItemStack.matches(oldStack, stack)) {
            // Sincronizza il nuovo stato
            syncToClient();

            // Gestisce gli effetti di cambio equipment
            onEquipmentChanged(slot, oldStack, stack);
        }

        return true;
    }

    // Carica l'equip
    public void loadFromNBT(CompoundTag compound) {
        if (pigeon.level() == null) {
            return;
        }

        HolderLookup.Provider registries = pigeon.level().registryAccess();

        // A missing "Equipment" key leaves the current inventory unchanged.
        if (compound.contains("Equipment", Tag.TAG_COMPOUND)) {
            inventory.loadNBT(registries, compound.getCompound("Equipment"));
        }
    }

    // Salva l'equip
    public void saveToNBT(CompoundTag compound) {
        if (pigeon.level() == null) {
            return;
        }

        HolderLookup.Provider registries = pigeon.level().registryAccess();

        // An empty inventory writes no key, so loading it back leaves whatever the inventory
        // already holds.
        if (!inventory.isEmpty()) {
            compound.put("Equipment", inventory.saveNBT(registries));
        }
    }

    /**
     * Sincronizza l'equipment al client tramite SynchedEntityData
     */
    public void syncToClient() {
        if (pigeon.level() == null) {
            return;
        }

        HolderLookup.Provider registries = pigeon.level().registryAccess();
        CompoundTag tag = inventory.saveNBT(registries);
        pigeon.getEntityData().set(PigeonEntity.DATA_EQUIPMENT, tag);
    }

    /**
     * Aggiorna l'equipment dal server (per il client)
     */
    public void updateFromServer() {
        if (pigeon.level() == null) {
            return;
        }

        HolderLookup.Provider registries = pigeon.level().registryAccess();
        CompoundTag tag = pigeon.getEntityData().get(PigeonEntity.DATA_EQUIPMENT);

        // An empty or absent tag leaves the local inventory as it is.
        if (tag != null && !tag.isEmpty()) {
            inventory.loadNBT(registries, tag);
        }
    }

    /**
     * Verifica se il piccione ha equipment
     */
    public boolean hasEquipment() {
        return !inventory.isEmpty();
    }

    /**
     * Verifica se ha equipment in uno slot specifico
     */
    public boolean hasEquipment(PigeonEquipmentSlot slot) {
        return !getEquipment(slot).isEmpty();
    }

    /**
     * Rimuove tutto l'equipment (sincronizza automaticamente)
     */
    public void clearAllEquipment() {
        // This skips the client check and onEquipmentChanged, so no sound or particles are
        // produced.
        inventory.clear();
        syncToClient();
    }

    /**
     * Copia l'equipment da un altro helper
     */
    public void copyFrom(PigeonEquipmentHelper other) {
        // Nothing is synced here; callers that need clients updated must call syncToClient.
        this.inventory.copyFrom(other.inventory);
    }

    /**
     * Gestisce gli effetti del cambio di equipment
     */
    protected void onEquipmentChanged(PigeonEquipmentSlot slot, ItemStack oldStack, ItemStack newStack) {
        // Suono di equipaggiamento
        if (!newStack.isEmpty()) {
            pigeon.playEquipSound(newStack);
        }

        // Emette particelle (solo sul server)
        if (!pigeon.level().isClientSide) {
            pigeon.spawnEquipParticles(slot, !oldStack.isEmpty());
        }
    }

    /**
     * Getter per l'inventario
     */
    public PigeonInventory getInventory() {
        return inventory;
    }
}
