package de.telranix.pasw.device.umg96rm.servicesdeclaration;

import de.telranix.pasw.device.core.api.IDevice;

import java.io.IOException;

/**
 * timeMillis uses the epoch-millisecond unit that ITimeReader returns.
 */
public interface ITimeSetter {

    /**
     * Stelle die Uhrzeit im Gerät
     *
     * @param parentDevice
     * @param timeMillis
     * @throws IOException
     */
    void setTime(final IDevice parentDevice, final long timeMillis) throws IOException;
}
