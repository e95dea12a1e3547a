package de.telranix.pasw.device.umg96pa.modbus.devicemodule;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg96pa.servicedeclaration.IDeviceModuleProvider;

import java.io.IOException;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Tool to provide common methods handling {@link IDeviceModule}.
 *
 */
public final class DeviceModuleTools
{
    private DeviceModuleTools(){
        // intentional blank
    }

    /**
     * DeviceModule-evaluation.
     *
     * @param device The device whose module shall be evaluated
     * @return module-info evaluated via modbus-connection, empty on failure on detection
     */
    public static Optional<IDeviceModule> evaluateDeviceModule(final IDevice device)
    {
        // Starts empty so that the IOException path returns empty.
        Optional<IDeviceModule> deviceModuleOpt = Optional.empty();
        // gather deviceModuleProvider to a temporary-reference;
        final IDeviceModuleProvider service = device.getService(IDeviceModuleProvider.class);
        try
        {
            deviceModuleOpt = service.retrieveDeviceModule();
        }
        catch (final IOException ioExc)
        {
            Logger.getLogger(DeviceModuleTools.class.getName())
                .log(Level.WARNING, "failure retrieving device type", ioExc);
            // Note: No rethrow, just log
        }
        finally
        {
            // The close sits in finally, so the service is released after success, after an
            // IOException, and before any other exception propagates.
            service.closeService();
        }
        return deviceModuleOpt;
    }
}
