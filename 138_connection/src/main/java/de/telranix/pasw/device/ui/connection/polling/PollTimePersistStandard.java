package de.telranix.pasw.device.ui.connection.polling;

import de.telranix.pasw.device.core.api.IDevice;

/**
 * Standard implementation keeping the settings within the device and discard any that could be provided by
 * the connection type.
 */
public class PollTimePersistStandard extends BasePollTimePersist {

    public PollTimePersistStandard(IDevice device) {
        super(device);
    }

    @Override
    protected Integer getFallbackSettings() {
        // No fallback, so a device without polling config loads 0.
        return null;
    }
    
    @Override
    protected void storeFurtherDestinations(final Integer value) {
        // no further destinations to handle at this point.
    }

}
