/*
 * Provides the fixed choice of sync modes, their default and lookups. The two modes are kept in
 * insertion order, so the selection lists SYNC_INTERNAL before SYNC_EXTERNAL_MODBUS.
 */
package de.telranix.pasw.device.umg103plus.configuration.dragindicator;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class SyncModeHelperUMG103Plus {
    private static final Set<IInOutChannelIndex> SYNC_MODES;

    static {
        Set<IInOutChannelIndex> syncModes = new LinkedHashSet<>();
        syncModes.add(SyncModeUMG103Plus.SYNC_INTERNAL);
        syncModes.add(SyncModeUMG103Plus.SYNC_EXTERNAL_MODBUS);
        SYNC_MODES = Collections.unmodifiableSet(syncModes);
    }

    private SyncModeHelperUMG103Plus() {}

    public static Set<IInOutChannelIndex> getSyncModeSelection() {
        return SYNC_MODES;
    }

    public static IInOutChannelIndex getSyncModeDefault() {
        return SyncModeUMG103Plus.SYNC_INTERNAL;
    }

    public static boolean isSyncExternal(IInOutChannelIndex syncMode) {
        return SyncModeUMG103Plus.SYNC_EXTERNAL_MODBUS.equals(syncMode);
    }

    /**
     * IDs are enum names, so the string SYNC_INTERNAL finds that mode. Any unknown string gives an
     * empty Optional.
     */
    public static Optional<IInOutChannelIndex> getSyncModeByID(String idString) {
        return SYNC_MODES.stream()
                .filter(index -> Objects.equals(index.getIDString(), idString))
                .findFirst();
    }


}
