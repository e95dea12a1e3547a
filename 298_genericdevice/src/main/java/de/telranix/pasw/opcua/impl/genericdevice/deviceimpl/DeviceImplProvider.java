/*
 * This registered factory creates Device instances from a lookup. It also reports the internal
 * type name that the TypeNameHelper singleton derives from its config file path.
 */
package de.telranix.pasw.opcua.impl.genericdevice.deviceimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceImplProvider;

import org.openide.util.Lookup;

/**
 * Factory for the {@link IDevice} implementation of the OPC-UA
 * client.
 */
@org.openide.util.lookup.ServiceProvider(service = IDeviceImplProvider.class)
public class DeviceImplProvider implements IDeviceImplProvider {

    @Override
    public IDevice createDevice(final Lookup lkp) {
        return new Device(lkp);
    }

    @Override
    public String getType() {
        // This is the same value DevicetypeNamesConverter returns as the internal name.
        return TypeNameHelper.getInstance().getNameInternal();
    }
}
