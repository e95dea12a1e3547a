/*
 * Creates a device from the given lookup, but only while this module's license is active.
 */
package de.telranix.pasw.extdevice.excelinputdevice;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.extdevice.excelinputdevice.license.ModuleLicense;

import org.openide.util.Lookup;

/** Creates devices */
public class DeviceCreator implements IDeviceCreator {

    @Override
    public IDevice createDevice(Lookup lookup) {
        // Unlicensed modules yield null rather than a device, so callers must handle a null
        // result.
        return ModuleLicense.isModuleLicensed() ? new Device(lookup) : null;
    }

}
