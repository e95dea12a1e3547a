/*
 * Declares lookups over a set of sync modes, each an IInOutChannelIndex: the selectable set, a
 * default, whether a mode is external, and mappings between modes, integer keys and string IDs.
 */
package de.telranix.pasw.device.umg96rm.configuration.dragindicator;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;

import java.util.Optional;
import java.util.Set;

public interface ISyncModeHelper {

	public Set<IInOutChannelIndex> getSyncModeSelection();

	public IInOutChannelIndex getSyncModeDefault();

	public boolean isSyncExternal(IInOutChannelIndex inOutChannelIndex);

	public Optional<IInOutChannelIndex> getSyncModeByIndex(int modeKey);

	public Optional<IInOutChannelIndex> getSyncModeByID(String syncID);

	public Optional<Integer> getIndexForSyncMode(IInOutChannelIndex syncMode);

}
