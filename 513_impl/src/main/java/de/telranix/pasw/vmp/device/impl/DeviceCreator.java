/*
 * Creates the virtual Device only when ModuleLicense allows it. Otherwise createDevice returns
 * null, so callers must handle a null device.
 */
package de.telranix.pasw.vmp.device.impl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator {

    @Override
    public IDevice createDevice(Lookup info) {
        IDevice result = null;
        if (ModuleLicense.moduleIsLicensed()) {
            result = new Device(info);
        }
        return result;
    }
}
