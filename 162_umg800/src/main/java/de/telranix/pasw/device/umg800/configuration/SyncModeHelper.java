/*
 * Limits the umg801 drag-indicator sync-mode choices to internal and Modbus sync, in that order.
 */
package de.telranix.pasw.device.umg800.configuration;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.umg801.configuration.dragindicator.SyncModeUMG801;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class SyncModeHelper extends de.telranix.pasw.device.umg801.configuration.dragindicator.SyncModeHelper {

	private static final Set<IInOutChannelIndex> SYNC_MODES;

	static {
		// LinkedHashSet keeps insertion order, so internal is listed before Modbus. The
		// unmodifiable view is built once and shared by every instance.
		final Set<IInOutChannelIndex> syncModes = new LinkedHashSet<>();
		syncModes.add(SyncModeUMG801.SYNC_INTERNAL);
		syncModes.add(SyncModeUMG801.SYNC_MODBUS);
		SYNC_MODES = Collections.unmodifiableSet(syncModes);
	}

	@Override
	public Set<IInOutChannelIndex> getSyncModeSelection() {
		return SYNC_MODES;
	}
}
