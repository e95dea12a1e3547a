/*
 * Builds a Device from a lookup and reports its type as the internal name that the shared
 * TypeNameHelper singleton derives from the module's config file path.
 */
package de.telranix.pasw.device.umg801_800di14;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceImplProvider;

import org.openide.util.Lookup;

public class DeviceImplProvider implements IDeviceImplProvider{

    @Override
    public IDevice createDevice(final Lookup lkp) {
        return new Device(lkp);
    }

    @Override
    public String getType() {
        return TypeNameHelper.getInstance().getNameInternal();
    }
}
