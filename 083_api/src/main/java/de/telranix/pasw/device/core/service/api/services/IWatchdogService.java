package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.IService;

import java.io.IOException;

/**
 * This service provides access to the device's watchdog.
 */
public interface IWatchdogService extends IService {

    /**
     * Sets the value of the device's watchdog to a certain amount of seconds.
     *
     * @param seconds The amount of seconds for the watchdog to run
     */
    public void setValue(long seconds);

    /**
     * Runs the device's watchdog
     *
     * @throws IOException if an I/O error occurs
     */
    public void run() throws IOException;
}
