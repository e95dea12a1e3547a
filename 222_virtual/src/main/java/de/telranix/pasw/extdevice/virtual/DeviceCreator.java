/*
 * Creates a Device for the given lookup only when the module license check passes; otherwise it
 * returns null.
 */
package de.telranix.pasw.extdevice.virtual;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.extdevice.virtualcommon.ModuleLicense;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator{
    
    @Override
    public IDevice createDevice(Lookup lookup) {
        return ModuleLicense.moduleIsLicensed() ? new Device(lookup) : null;
    }
}
