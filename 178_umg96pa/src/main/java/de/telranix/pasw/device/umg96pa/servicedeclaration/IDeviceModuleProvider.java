package de.telranix.pasw.device.umg96pa.servicedeclaration;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;

import java.io.IOException;
import java.util.Optional;

/**
 * DeviceModuleProvider returns the applicable {@link IDeviceModule}.
 */
public interface IDeviceModuleProvider extends IService {

    /**
     * Evaluate and return the applicable {@link IDeviceModule}.<br/>
     * Should be overwritten, it can communicate with the device. <br/>
     * DeviceModules allow to communicate technical information about {@link IConnectionType} (i.e.
     * a programmed Modbus slave address of the device).<br/>
     * the result might change, a re-connect to the device is possible.
     * 
     * @return the applicable {@link IDeviceModule},
     * @throws IOException
     *             If an I/O error occurs it can throw
     */
    Optional<IDeviceModule> retrieveDeviceModule() throws IOException;

}
