package de.telranix.pasw.device.core.storage.api.services;

import de.telranix.pasw.device.core.api.IService;

import java.util.Set;

/**
 * This service can be used if the storage supports the possibility to read
 * parts of the available values and not always all available values.
 *
 */
public interface IStorageReadSetupService extends IService
{
    /**
     * One value that may be chosen for reading. Since items travel in Sets, duplicates are decided
     * by the implementing class's equals and hashCode; getIDString identifies the item,
     * getDisplayString is only for showing it.
     */
    public interface IReadableStorageItem
    {
        /**
         * Gets the ID used for identifying this item.
         *
         * @return the ID
         */
        String getIDString();

        /**
         * The String used for displaying this item.
         *
         * @return the String used for displaying
         */
        String getDisplayString();
    }

    /**
     * Gets what values can potentially be read (e.g. selectable by the user).
     *
     * @return the selectable-readable items
     */
    Set<IReadableStorageItem> getSelectableReadItems();

    /**
     * Gets what values are currently selected for reading.
     *
     * @return the items selected for reading
     */
    Set<IReadableStorageItem> getSelectedReadItems();

    /**
     * Sets what items are selected for reading.
     *
     * @param selectedItems what to read
     */
    void setSelectedReadItems(Set<IReadableStorageItem> selectedItems);

    /**
     * Resets the current selection.
     */
    void resetSelection();

    /**
     * Synchronizes the {@link #getSelectableReadItems() selectable items} with
     * the values offered by the device.
     */
    void synchronizeSelectableItemsWithDevice();
}
