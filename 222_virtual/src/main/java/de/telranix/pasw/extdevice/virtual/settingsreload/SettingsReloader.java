/*
 * Reloader with an empty callback, so a reload only invalidates the program service when the code
 * changed.
 */
package de.telranix.pasw.extdevice.virtual.settingsreload;

import de.telranix.pasw.device.core.api.IDevice;

public class SettingsReloader extends AbstractSettingsReloader {

	public SettingsReloader(IDevice device) {
		super(device);
	}

	@Override
	protected void doAfterReload(ReloadType reloadType) {
	}
}
