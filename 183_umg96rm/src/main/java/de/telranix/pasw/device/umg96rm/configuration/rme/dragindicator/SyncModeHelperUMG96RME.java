/*
 * Answers the ISyncModeHelper queries for this device model from a fixed, ordered set of the three
 * SyncModeUMG96RME constants, with SYNC_INTERNAL as default. Integer indices are the enum ordinals
 * and ID strings are the constant names, so reordering or renaming constants changes which stored
 * index or ID maps to which mode.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme.dragindicator;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.umg96rm.configuration.dragindicator.ISyncModeHelper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class SyncModeHelperUMG96RME implements ISyncModeHelper {

    private static final Set<IInOutChannelIndex> SYNC_MODES;

    static {
        // LinkedHashSet keeps insertion order (internal, positive, negative), and the unmodifiable
        // wrapper lets getSyncModeSelection hand out the one shared instance.
        Set<IInOutChannelIndex> m_syncModes = new LinkedHashSet<>();
        m_syncModes.add(SyncModeUMG96RME.SYNC_INTERNAL);
        m_syncModes.add(SyncModeUMG96RME.SYNC_INOUT3_POSSIGNAL);
        m_syncModes.add(SyncModeUMG96RME.SYNC_INOUT3_NEGSIGNAL);
        SYNC_MODES = Collections.unmodifiableSet(m_syncModes);
    }

    public SyncModeHelperUMG96RME() {
    }

    @Override
    public Set<IInOutChannelIndex> getSyncModeSelection() {
        return SYNC_MODES;
    }

    @Override
    public IInOutChannelIndex getSyncModeDefault() {
        return SyncModeUMG96RME.SYNC_INTERNAL;
    }

    @Override
    public boolean isSyncExternal(IInOutChannelIndex syncMode) {
        // Only the two INOUT3 modes count as external; SYNC_INTERNAL, null or a mode of another
        // type gives false, since equals is called on the constants.
        return SyncModeUMG96RME.SYNC_INOUT3_POSSIGNAL.equals(syncMode) || SyncModeUMG96RME.SYNC_INOUT3_NEGSIGNAL.equals(syncMode);
    }

    @Override
    public Optional<IInOutChannelIndex> getSyncModeByIndex(int intValue) {
        // The bounds check turns bad indices into empty instead of an exception: 2 gives
        // SYNC_INOUT3_NEGSIGNAL, while 3 or -1 give empty.
        return intValue >= 0 && intValue < SyncModeUMG96RME.values().length
                ? Optional.ofNullable(SyncModeUMG96RME.values()[intValue]) : Optional.empty();
    }

    @Override
    public Optional<IInOutChannelIndex> getSyncModeByID(String idString) {
        // Matches on the ID string, which for these constants is the enum name, e.g.
        // "SYNC_INTERNAL"; an unknown or null id gives empty.
        return SYNC_MODES.stream().filter(index -> Objects.equals(index.getIDString(), idString)).findFirst();
    }

    @Override
    public Optional<Integer> getIndexForSyncMode(IInOutChannelIndex syncMode) {
        // valueOf throws IllegalArgumentException for an ID that is no constant name, and a null
        // syncMode throws NullPointerException, so a mode found here always yields its ordinal.
        return Optional.ofNullable(SyncModeUMG96RME.valueOf(syncMode.getIDString())).map(Enum::ordinal);
    }

}
