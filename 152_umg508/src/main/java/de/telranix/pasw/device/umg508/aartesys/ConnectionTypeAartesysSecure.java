package de.telranix.pasw.device.umg508.aartesys;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.aartesyshttpconnection.AbstractConnTypeAartesysSecure;
import de.telranix.pasw.device.umg508.serviceadder.ServiceAdderUMG508;

/**
 * This class can be used to create a connection type for aartesys (secure).
 */
public class ConnectionTypeAartesysSecure extends AbstractConnTypeAartesysSecure {
    /**
     * Registers the same services as the plain Aartesys connection type, so both paths equip
     * devices alike.
     */
    @Override
    protected void registerAdditionalServices(IDevice device) {
        ServiceAdderUMG508.addDeviceServices(device);
    }
}
