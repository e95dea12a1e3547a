package de.telranix.pasw.device.umg103plusbase.deviceinfo;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;

/**
 * Provides the extension module installed in a device.
 */
public interface IDeviceModuleInfoLoader {

    /**
     * @return the module of the device
     */
    IDeviceModule getDeviceModule();
}
