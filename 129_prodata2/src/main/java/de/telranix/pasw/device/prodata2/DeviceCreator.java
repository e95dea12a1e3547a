/*
 * Factory that builds a new ProData2 Device on each call, handing the caller's lookup straight to
 * its constructor.
 */
package de.telranix.pasw.device.prodata2;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator {

    @Override
    public IDevice createDevice( Lookup lookup ) {
        return new Device( lookup );
    }

}
