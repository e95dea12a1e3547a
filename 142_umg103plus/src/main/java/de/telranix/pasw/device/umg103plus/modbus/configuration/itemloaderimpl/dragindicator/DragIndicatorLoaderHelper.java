package de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl.dragindicator;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.umg103plus.configuration.dragindicator.SyncModeUMG103Plus;

import java.util.Optional;

/**
 * Helferklasse fuer die {@link DragIndicatorLoader}
 */
public final class DragIndicatorLoaderHelper {
    
    private DragIndicatorLoaderHelper() {
        // do nothing
    }
    
    /**
     * Retourniert den {@link SyncModeUMG103Plus} anhand des uebergebenen Index.
     * 
     * 
     * @param intValue
     *            Index, welcher den gesuchten {@link SyncModeUMG103Plus} beschreibt
     * @return Rueckgibt den {@link SyncModeUMG103Plus} anhand des uebergebenen Index.
     */
    public static Optional<IInOutChannelIndex> getSyncModeByIndex(int intValue) {
        // The device index is the enum ordinal. Reordering or inserting SyncModeUMG103Plus
        // constants changes what every stored index means. Out-of-range values give empty instead
        // of an array exception.
        boolean validArrayIndex = intValue >= 0 && intValue < SyncModeUMG103Plus.values().length;
        return validArrayIndex ? Optional.ofNullable(SyncModeUMG103Plus.values()[intValue])
                               : Optional.empty();
    }
    
    /**
     * Retourniert den Index zum mitgelieferten {@link SyncModeUMG103Plus}.
     * 
     * @param syncMode
     *            Der Synchronisationsmode, fuer den der Index herausgesucht werden soll
     * @return Retourniert den Index fuer den mitgegebenen SyncMode.
     */
    public static Optional<Integer> getIndexForSyncMode(IInOutChannelIndex syncMode) {
        // Inverse of getSyncModeByIndex via the ordinal. Enum.valueOf throws when the ID string
        // names no constant, so the Optional only wraps the lookup result.
        return Optional.ofNullable(SyncModeUMG103Plus.valueOf(syncMode.getIDString()))
                       .map(SyncModeUMG103Plus::ordinal);
    }
}
