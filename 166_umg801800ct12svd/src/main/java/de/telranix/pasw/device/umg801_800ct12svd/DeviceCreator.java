/*
 * Creates a new 800-CT12-SVD Device from the given Lookup on each call. DeviceInformation hands
 * out this creator.
 */
package de.telranix.pasw.device.umg801_800ct12svd;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator {
    @Override
    public IDevice createDevice(Lookup lookup) {
        return new Device(lookup);
    }    
}
