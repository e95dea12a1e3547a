/*
 * Builds the device for a given lookup, but only when the module is licensed; otherwise
 * createDevice returns null, which callers must handle.
 */
package de.telranix.pasw.kpi.device.impl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator {

    @Override
    public IDevice createDevice(Lookup lookup) {
        IDevice result = null;
        if(ModuleLicense.moduleIsLicensed()){
            result = new Device(lookup);
        }
        return result;
    }

}
