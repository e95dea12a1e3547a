package de.telranix.pasw.device.umg103plusbase.servicedeclaration;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;

import java.io.IOException;
import java.util.Optional;

/**
 * This service is able to give out the connected DeviceModule if supported by the Device.
 */
public interface IDeviceModuleProviderService extends IService
{
    /**
     * <b>Implementation notes:</b><br>
     * Returns the DeviceModule if one present. Otherwise it will return an empty Optional.
     * The Optional will also be empty when the Device doesn't support device modules.
     * @return Present if a device module is connected. Empty if no device module is connected or it is not supported.
     * @throws IOException if communication with the devices fails
     */
    Optional<IDeviceModule> retrieveDeviceModule() throws IOException;
}
