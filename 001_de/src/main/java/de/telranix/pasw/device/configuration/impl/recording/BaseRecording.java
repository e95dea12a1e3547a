/*
 * Base for recording configuration items that supplies only the display name, resolved from this
 * package's Bundle on every call.
 */
package de.telranix.pasw.device.configuration.impl.recording;

import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.configuration.recording.IRecording;

public abstract class BaseRecording extends AbstractConfigurationItem implements IRecording {

    public BaseRecording() {
    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_Recording();
    }

}
