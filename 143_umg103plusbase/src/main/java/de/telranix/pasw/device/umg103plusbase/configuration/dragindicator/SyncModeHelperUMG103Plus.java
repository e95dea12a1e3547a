/*
 * Offers the fixed set of UMG103plus sync modes, the default mode, a test for external sync and
 * lookup by ID string. The set is built once in a static block and shared read-only by every
 * caller.
 */
package de.telranix.pasw.device.umg103plusbase.configuration.dragindicator;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

/**
 * Helper class to get a set of sync modes available for the UMG103plus family and methods to retrieve specific sync modes.
 */
public class SyncModeHelperUMG103Plus {

    private static final Set<IInOutChannelIndex> SYNC_MODES;

    static {
        // Insertion order is kept, so callers list and search internal sync before Modbus sync.
        final Set<IInOutChannelIndex> syncModes = new LinkedHashSet<>();
        syncModes.add(SyncModeUMG103Plus.SYNC_INTERNAL);
        syncModes.add(SyncModeUMG103Plus.SYNC_EXTERNAL_MODBUS);

        // Read-only view, so the shared set cannot be altered through getSyncModeSelection().
        SYNC_MODES = Collections.unmodifiableSet(syncModes);
    }

    private SyncModeHelperUMG103Plus() {
    }

    public static Set<IInOutChannelIndex> getSyncModeSelection() {
        return SYNC_MODES;
    }

    public static IInOutChannelIndex getSyncModeDefault() {
        return SyncModeUMG103Plus.SYNC_INTERNAL;
    }

    public static boolean isSyncExternal(IInOutChannelIndex syncMode) {
        // Calling equals on the constant makes a null argument return false.
        return SyncModeUMG103Plus.SYNC_EXTERNAL_MODBUS.equals(syncMode);
    }

    public static Optional<IInOutChannelIndex> getSyncModeByID(String idString) {
        // Matches on the enum constant name, e.g. "SYNC_INTERNAL"; an unknown or null ID gives an
        // empty Optional.
        return SYNC_MODES.stream().filter(index -> Objects.equals(index.getIDString(), idString)).findFirst();
    }

}
