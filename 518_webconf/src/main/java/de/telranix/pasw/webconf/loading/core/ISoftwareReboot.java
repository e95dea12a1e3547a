package de.telranix.pasw.webconf.loading.core;

/**
 * Restarts the device's software.
 */
public interface ISoftwareReboot extends ICore {

    void rebootDevice();
}
