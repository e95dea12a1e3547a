/*
 * Base for recording configuration items; it supplies the localized display name from this
 * package's bundle key "Device.Recording".
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.recording;

import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;

public abstract class BaseRecording extends AbstractConfigurationItem implements IRecording {

	public String getDisplayName() {
		return Bundle.Device_Recording();
	}
}
