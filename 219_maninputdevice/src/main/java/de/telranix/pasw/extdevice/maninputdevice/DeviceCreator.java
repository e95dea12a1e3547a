/*
 * Creates the manual input Device from the given lookup only while the module is licensed, and
 * returns null otherwise.
 */
package de.telranix.pasw.extdevice.maninputdevice;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.extdevice.maninputdevice.license.ModuleLicense;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator {

    @Override
    public IDevice createDevice(Lookup lookup) {
        return ModuleLicense.isModuleLicensed() ? new Device(lookup) : null;
    }
    
}
