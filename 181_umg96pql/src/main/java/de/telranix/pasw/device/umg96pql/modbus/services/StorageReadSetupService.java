/*
 * Decides which storage items of the device may be chosen for a storage read, and which of them
 * are chosen. synchronizeSelectableItemsWithDevice narrows the choosable items from the firmware
 * release and the recording feature state. setSelectedReadItems and resetSelection replace the
 * chosen set, and getSelectedReadItems hands out a read-only view of it. Both sets start with all
 * five enum items. The selection is not checked against the choosable set, so callers keep the two
 * consistent.
 */
package de.telranix.pasw.device.umg96pql.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.storage.api.services.IStorageReadSetupService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.service.services.impl.deviceinfo.FirmwareReleaseTools;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureFWRelCheckUtils;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ClassSCheck;
import de.telranix.pasw.device.umg96pql.devicefeatures.DeviceFeatures;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

/**
 * service class handling if storage entries should be read or not
 */

public class StorageReadSetupService
        extends BaseService
        implements IStorageReadSetupService {

    public StorageReadSetupService(IDevice device) {
        super(device);
    }

    //##########################################################################
    //######### start implementation of IStorageReadSetupService ###############
    //##########################################################################
    public Set<IReadableStorageItem> getSelectableReadItems() {
        // Returns the field itself, not a copy. After synchronization it is one of the two
        // unmodifiable constants or the empty set; before it is the initial modifiable HashSet.
        return m_SelectableItems;
    }

    @Override
    public Set<IReadableStorageItem> getSelectedReadItems() {
        // The view wraps the set held now. The setters assign a new HashSet, so a view taken
        // earlier keeps showing the old selection.
        return Collections.unmodifiableSet(m_SelectedItems);
    }

    /**
     * change selected read items
     *
     * @param selected items to read
     */
    public void setSelectedReadItems(Set<IReadableStorageItem> selected) {
        // Copies the argument so later changes to the caller's set do not affect the selection. No
        // item is checked against the choosable set.
        m_SelectedItems = new HashSet<>(selected);
    }

    @Override
    public void resetSelection() {
        // Restores all five items, FLICKER included, whatever the class S state or recording
        // version is.
        m_SelectedItems = new HashSet<>(EnumSet.allOf(SelectableReadItems.class));
    }

    //##########################################################################
    //######### end implementation of IStorageReadSetupService #################
    //##########################################################################
    
    /**
     * synchronize state with information from the device
     */
    public void synchronizeSelectableItemsWithDevice() {
        // This is a plain assert, so it is only checked when assertions are enabled.
        assert !SwingUtilities.isEventDispatchThread() : "Never call in EDT";
        // When no release can be fetched, Float.MAX_VALUE is passed to both feature checks below.
        final float fwRelease = FirmwareReleaseTools.fetchFWRelease(getDevice()).orElse(Float.MAX_VALUE);
        
        if(FeatureFWRelCheckUtils.isConditionMetForFeature(getDevice(), DeviceFeatures.RECORDING_V2, fwRelease)) {
            final boolean hasClassS = ClassSCheck.isClassSActivated(getDevice(), fwRelease);
            // Picks one of the shared unmodifiable constants, so callers of getSelectableReadItems
            // cannot change it.
            m_SelectableItems = hasClassS 
                    ? ITEMS_WITH_CLASS_S
                    : ITEMS_WITHOUT_CLASS_S;
        } else {//no partitions to select in file format v1
            // With the v1 file format the empty set leaves nothing to choose. The current
            // selection is left unchanged.
            m_SelectableItems = Collections.emptySet();
        }
    }

    @Override
    public void closeService() {
    }

    public boolean openService() {
        // No setup is needed, so opening always succeeds.
        return true;
    }
    
    /**
     * Items to chose for storage read
     */
    enum SelectableReadItems
            implements IStorageReadSetupService.IReadableStorageItem {
        PARTITION_A(Bundle::HistoricalValues_ReadOut_UMG96PQL_PARTITION_A),
        PARTITION_B(Bundle::HistoricalValues_ReadOut_UMG96PQL_PARTITION_B),
        EVENTS(Bundle::HistoricalValues_ReadOut_UMG96PQL_EVENTS),
        SEQUENCES(Bundle::HistoricalValues_ReadOut_UMG96PQL_SEQUENCES),
        FLICKER(Bundle::HistoricalValues_ReadOut_UMG96PQL_FLICKER);

        /**
         * Called on each getDisplayString call, so the text is looked up at that time, not when
         * the enum is created.
         */
        private final Supplier<String> m_Translator;

        SelectableReadItems(Supplier<String> translator) {
            this.m_Translator = translator;
        }

        public String getIDString() {
            // Builds a stable key from the constant name, for example
            // "SelectableReadItems_FLICKER".
            return "SelectableReadItems_" + name();
        }

        public String getDisplayString() {
            return m_Translator.get();
        }

    }
    
    /**
     * Holds no cached device data, so there is nothing to invalidate.
     */
    public void invalidate() {
    }

    /**
     * all items which can be selected when class S is not active
     */
    private static final Set<IReadableStorageItem> ITEMS_WITHOUT_CLASS_S = Collections.unmodifiableSet(EnumSet.of(SelectableReadItems.PARTITION_A,
                                                                                                                  SelectableReadItems.PARTITION_B,
                                                                                                                  SelectableReadItems.EVENTS,
                                                                                                                  SelectableReadItems.SEQUENCES));

    /**
     * all items which can be selected when class S is active
     */
    private static final Set<IReadableStorageItem> ITEMS_WITH_CLASS_S = Collections.unmodifiableSet(EnumSet.of(SelectableReadItems.PARTITION_A,
                                                                                                                SelectableReadItems.PARTITION_B,
                                                                                                                SelectableReadItems.EVENTS,
                                                                                                                SelectableReadItems.SEQUENCES,
                                                                                                                SelectableReadItems.FLICKER));
    
    /**
     * items selected to read
     */
    private Set<IReadableStorageItem> m_SelectedItems = new HashSet<>(EnumSet.allOf(SelectableReadItems.class));
    
    /**
     * items which can be selected
     */    
    private Set<IReadableStorageItem> m_SelectableItems = new HashSet<>(EnumSet.allOf(SelectableReadItems.class));
}
