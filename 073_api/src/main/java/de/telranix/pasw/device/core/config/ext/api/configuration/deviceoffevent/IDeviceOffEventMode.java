/*
 * Contract for a device-off event mode: a stable ID plus display text.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.deviceoffevent;

public interface IDeviceOffEventMode{

    String getIDString();
    String getDisplayString();
    
}
