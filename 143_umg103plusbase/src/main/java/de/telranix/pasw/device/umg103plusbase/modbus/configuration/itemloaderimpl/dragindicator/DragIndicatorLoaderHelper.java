package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.dragindicator;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.umg103plusbase.configuration.dragindicator.SyncModeUMG103Plus;

import java.util.Optional;

public final class DragIndicatorLoaderHelper {

	private DragIndicatorLoaderHelper() {
		super();
	}

	/**
	 * Returns the syncMode for a given index.<br>
	 * index 0 = syncMode 0<br>
	 * index 1 = syncMode 1<br>
	 * etc.
	 *
	 * @param index  syncMode index
	 * @return syncMode for index, or {@link Optional#empty()} if no syncmode exists.
	 */
	public static Optional<IInOutChannelIndex> getSyncModeByIndex(final int index) {
		// The device index is the enum ordinal, so reordering SyncModeUMG103Plus constants changes
		// what is read and written. Out-of-range indices give an empty result instead of an array
		// index error.
		return ((index < 0) || (index >= SyncModeUMG103Plus.values().length)) 
				? Optional.empty() 
				: Optional.ofNullable(SyncModeUMG103Plus.values()[index]);
	}

	/**
	 * Returns index for given syncMode.<br>
	 *
	 * @param syncMode {@link IInOutChannelIndex} syncMode to translate
	 * @return the index of the syncMode
	 */
	public static Optional<Integer> getIndexForSyncMode(final IInOutChannelIndex syncMode) {
		// The ID string must be the exact name of a SyncModeUMG103Plus constant. valueOf throws
		// for any other name, so this never returns an empty result.
		return Optional.ofNullable(SyncModeUMG103Plus.valueOf(syncMode.getIDString())).map(Enum::ordinal);
	}

}
