package de.telranix.pasw.device.umg800.connection.opc;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.traits.IIsTemporaryDevice;

/**
 * OPC connection type of the UMG800.
 */
public class ConnectionTypeOPC extends de.telranix.pasw.device.umg801.connection.opc.ConnectionTypeOPC {

    /**
     * Setup device services.
     * @param device device
     */
    @Override
    public void setupServices(IDevice device) {

        // check if device is temporary - if yes, choose reduced set of services
        if (device.getLookup().lookup(IIsTemporaryDevice.class) != null) {
            // Temporary devices get only the inherited minimal set, which leaves out the UMG800
            // configuration and storage services.
            ServiceRegistrator.registerMinimalDeviceServices(device);
        }
        else {
            ServiceRegistrator.registerDeviceServices(device);
        }
    }
}
