/*
 * Creates a generic Modbus device only while the module license check passes. Otherwise
 * createDevice returns null, so callers must handle null.
 */
package de.telranix.pasw.device.genericmodbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.genericmodbus.license.ModuleLicense;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator {
    
    @Override
    public IDevice createDevice(Lookup lookup) {
        IDevice result = null;
        if (ModuleLicense.isModuleLicensed()) {
            result = new Device(lookup);
        }
        return result;
    }
}
