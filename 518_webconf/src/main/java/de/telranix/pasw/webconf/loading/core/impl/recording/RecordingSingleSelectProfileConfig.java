/*
 * Wraps a device recording profile configuration for the web configuration loader, passing the
 * apply call straight through and reporting a fixed save identifier.
 */
package de.telranix.pasw.webconf.loading.core.impl.recording;

import de.telranix.pasw.device.core.config.ext.api.configuration.recording.profile.IRecordingSingleSelectProfileConfiguration;
import de.telranix.pasw.webconf.loading.core.IRecordingSingleSelectProfileConfig;

public class RecordingSingleSelectProfileConfig implements IRecordingSingleSelectProfileConfig {
	
	IRecordingSingleSelectProfileConfiguration m_ProfileConfig;

	public RecordingSingleSelectProfileConfig(IRecordingSingleSelectProfileConfiguration profileConfig) {
		m_ProfileConfig = profileConfig;
	}

	@Override
	public void applySelectedProfile() {
		m_ProfileConfig.applySelectedProfile();
	}
	
	@Override
	public String getSaveID() {
		// The save ID is a constant, so every instance reports the same key whichever profile
		// configuration it wraps.
		return "Device_Recording";
	}

}
