/*
 * Aartesys connection type whose only own step is a hook that adds this module's device services
 * to the given device.
 */
package de.telranix.pasw.device.umg508.aartesys;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.aartesyshttpconnection.AbstractConnectionTypeAartesys;
import de.telranix.pasw.device.umg508.serviceadder.ServiceAdderUMG508;

/**
 * Klasse zum Verbinden mit Aartesys-Geraeten.
 */
public class ConnectionTypeAartesys extends AbstractConnectionTypeAartesys {

    @Override
    protected void registerAdditionalServices(final IDevice device) {
        // Same call as in the secure connection type.
        ServiceAdderUMG508.addDeviceServices(device);
    }

}
