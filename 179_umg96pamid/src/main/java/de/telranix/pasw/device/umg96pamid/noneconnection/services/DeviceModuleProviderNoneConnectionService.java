/*
 * Reports which device module a device without a connection uses. It reads the module selection
 * held by the device's connection type through DeviceModuleTools and does not talk to the device
 * itself.
 */
package de.telranix.pasw.device.umg96pamid.noneconnection.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleTools;
import de.telranix.pasw.device.umg103plusbase.servicedeclaration.IDeviceModuleProviderService;

import java.util.Optional;

public class DeviceModuleProviderNoneConnectionService
    extends BaseService
    implements IDeviceModuleProviderService
{

    /**
     * Constructor.
     *
     * @param _device Device, the service belongs to.
     */
    public DeviceModuleProviderNoneConnectionService(final IDevice _device) {
        super(_device);
    }

    /* (non-Javadoc)
     * @see de.telranix.pasw.device.umg103plusbase.servicedeclaration.IDeviceModuleProviderService#retrieveDeviceModule()
     */
    @Override
    public Optional<IDeviceModule> retrieveDeviceModule() {
        // Delegates fully to DeviceModuleTools, and an empty Optional from there is passed to the
        // caller unchanged.
        return DeviceModuleTools.getModuleSelection(getDevice().getConnectionType());
    }

}
