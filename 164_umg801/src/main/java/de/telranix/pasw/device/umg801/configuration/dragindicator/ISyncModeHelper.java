package de.telranix.pasw.device.umg801.configuration.dragindicator;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;

import java.util.Optional;
import java.util.Set;

/**
 * Lists the selectable sync modes and converts between a mode, its ID string and its numeric
 * index.
 */
public interface ISyncModeHelper {

	/**
	 * Gets all possible SyncModes
	 * 
	 * @return The SyncModes
	 */
	Set<IInOutChannelIndex> getSyncModeSelection();

	/**
	 * Getting the default SyncMode
	 * 
	 * @return the default
	 */
	IInOutChannelIndex getSyncModeDefault();

	/**
	 * If the "Sync Mode" refers to an external synchronization
	 * 
	 * @param syncMode the SyncMode to check
	 * @return {@code true} if it does otherwise {@code false}
	 */
	boolean isSyncExternal(IInOutChannelIndex syncMode);

	/**
	 * Maps a numeric index to a sync mode. The result is empty when the index is out of range.
	 */
	Optional<IInOutChannelIndex> getSyncModeByIndex(int intValue);

	/**
	 * Fetches the SyncMode related to the identifier
	 * 
	 * @param idString the identifier
	 * @return the matching SyncMode, if any
	 */
	Optional<IInOutChannelIndex> getSyncModeByID(String idString);

	/**
	 * Gets the SyncMode index
	 * 
	 * @param syncMode the SyncMode
	 * @return the index of the SyncMode
	 */
	Optional<Integer> getIndexForSyncMode(IInOutChannelIndex syncMode);
}
