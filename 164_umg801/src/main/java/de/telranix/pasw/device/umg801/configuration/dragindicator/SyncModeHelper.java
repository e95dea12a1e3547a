/*
 * Implements ISyncModeHelper on top of SyncModeUMG801. The selectable modes are all four constants
 * in a fixed order, the default is internal sync, and lookups map between constants, their ID
 * strings and integer positions. The int predicates compare against each constant's own index
 * field, while getSyncModeByIndex and getIndexForSyncMode use enum ordinals. These agree because
 * the indexes 0 to 3 are declared in ordinal order.
 */
package de.telranix.pasw.device.umg801.configuration.dragindicator;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class SyncModeHelper implements ISyncModeHelper {

	private static final Set<IInOutChannelIndex> SYNC_MODES;

	static {
		// The LinkedHashSet keeps the order internal, rising, falling, Modbus. The unmodifiable
		// wrapper stops callers from altering the shared static set.
		final Set<IInOutChannelIndex> syncModes = new LinkedHashSet<>();
		syncModes.add(SyncModeUMG801.SYNC_INTERNAL);
		syncModes.add(SyncModeUMG801.SYNC_INOUT4_RISING_EDGE);
		syncModes.add(SyncModeUMG801.SYNC_INOUT4_FALLING_EDGE);
		syncModes.add(SyncModeUMG801.SYNC_MODBUS);
		SYNC_MODES = Collections.unmodifiableSet(syncModes);
	}

	@Override
	public Set<IInOutChannelIndex> getSyncModeSelection() {
		return SYNC_MODES;
	}

	@Override
	public IInOutChannelIndex getSyncModeDefault() {
		return SyncModeUMG801.SYNC_INTERNAL;
	}

	@Override
	public boolean isSyncExternal(IInOutChannelIndex syncMode) {
		return SyncModeUMG801.SYNC_INOUT4_RISING_EDGE.equals(syncMode) || SyncModeUMG801.SYNC_INOUT4_FALLING_EDGE.equals(syncMode);
	}

	@Override
	public Optional<IInOutChannelIndex> getSyncModeByIndex(int intValue) {
		// Out-of-range values such as -1 or 4 give an empty result. For example, 2 gives
		// SYNC_INOUT4_FALLING_EDGE.
		return (intValue >= 0 && intValue < SyncModeUMG801.values().length) ? Optional.ofNullable(SyncModeUMG801.values()[intValue]) : Optional.empty();
	}

	@Override
	public Optional<IInOutChannelIndex> getSyncModeByID(String idString) {
		// The ID is the constant name, so a null or unknown string matches nothing and gives an
		// empty result.
		return SYNC_MODES.stream().filter(index -> Objects.equals(index.getIDString(), idString)).findFirst();
	}

	@Override
	public Optional<Integer> getIndexForSyncMode(IInOutChannelIndex syncMode) {
		// valueOf throws IllegalArgumentException for a name that is not a SyncModeUMG801 constant
		// instead of returning null, so the result is present whenever the call returns. For
		// example, SYNC_MODBUS gives 3.
		return Optional.ofNullable(SyncModeUMG801.valueOf(syncMode.getIDString())).map(SyncModeUMG801::ordinal);
	}

	public boolean isSyncModeInternal(int syncModeIndex) {
		return syncModeIndex == SyncModeUMG801.SYNC_INTERNAL.getIndex();
	}

	public boolean isSyncModeExternalModbus(int syncModeIndex) {
		return syncModeIndex == SyncModeUMG801.SYNC_MODBUS.getIndex();
	}

	public boolean isSyncModeDigIn4(int syncModeIndex) {
		// True only for 1 (rising) or 2 (falling), the two modes that sync on input 4.
		return syncModeIndex == SyncModeUMG801.SYNC_INOUT4_RISING_EDGE.getIndex() || syncModeIndex == SyncModeUMG801.SYNC_INOUT4_FALLING_EDGE.getIndex();
	}

	public boolean isSyncModeDigIn4ByRisingEdge(int syncModeIndex) {
		return syncModeIndex == SyncModeUMG801.SYNC_INOUT4_RISING_EDGE.getIndex();
	}

	public boolean isSyncModeDigIn4ByFallingEdge(int syncModeIndex) {
		return syncModeIndex == SyncModeUMG801.SYNC_INOUT4_FALLING_EDGE.getIndex();
	}
}
