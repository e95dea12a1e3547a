/*
 * Supplies the device module for a device by passing the device's current connection type to
 * DeviceModuleTools.getModuleSelection.
 */
package de.telranix.pasw.device.umg96pa.noneconnection.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg96pa.devicemodule.DeviceModuleTools;
import de.telranix.pasw.device.umg96pa.servicedeclaration.IDeviceModuleProvider;

import java.util.Optional;

/**
 * DeviceModuleProvider for {@link ConnectionTypeNoneConnection}.
 */
public class DeviceModuleProviderNoneConnection extends BaseService implements IDeviceModuleProvider {

    /**
     * Constructor
     * 
     * @param device
     *            Device
     */
    public DeviceModuleProviderNoneConnection(IDevice device) {
        // retrieveDeviceModule later reads this device back through the inherited getDevice().
        super(device);
    }

    @Override
    public Optional<IDeviceModule> retrieveDeviceModule() {
        // The override declares no IOException, so callers holding this concrete type need not
        // catch one. The connection type is read again on every call, so a changed connection type
        // is picked up.
        return DeviceModuleTools.getModuleSelection(getDevice().getConnectionType());
    }

}
