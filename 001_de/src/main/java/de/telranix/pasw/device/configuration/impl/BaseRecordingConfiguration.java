/*
 * Supplies only the recording display name from Bundle; all other IRecordingConfiguration
 * behaviour lies outside this class.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.device.configuration.IRecordingConfiguration;

public abstract class BaseRecordingConfiguration extends AbstractConfigurationItem implements IRecordingConfiguration {

	@Override
	public String getDisplayName() {
		return Bundle.Device_Recording();
	}

}
