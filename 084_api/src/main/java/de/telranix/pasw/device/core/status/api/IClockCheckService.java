package de.telranix.pasw.device.core.status.api;

import de.telranix.pasw.device.core.api.IService;

import java.io.IOException;
import java.util.Optional;

/**
 * Returns the current devicetime in UTC seconds.
 *
 */
public interface IClockCheckService extends IService {

    /**
     * Returns the current devicetime in UTC.
     *
     * @return the current clock-time of the device in UTC Seconds (seconds since January 1, 1970).
     * @throws IOException When there is a problem with the communication to the device.
     */
    long fetchDeviceTimeSeconds() throws IOException;

    /**
     * Returns the current devicetime in UTC.
     *
     * @return the current clock-time of the device in UTC seconds (seconds since January 1, 1970).
     * @throws IOException When there is a problem with the communication to the device.
     */
    default Optional<Long> fetchDeviceTimeSecondsIfClockPresent() throws IOException {
        // This default never returns empty. A failed read is thrown as IOException, so
        // implementations for devices without a clock must override it.
        long deviceTime = fetchDeviceTimeSeconds();
        return Optional.of(deviceTime);
    }

}
