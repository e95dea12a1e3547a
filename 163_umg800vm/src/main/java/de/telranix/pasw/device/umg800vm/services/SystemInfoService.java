/*
 * Serves system information for a sub-device from its root device: the constructor passes the
 * root, not the device itself, to the parent class.
 */
package de.telranix.pasw.device.umg800vm.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg801.services.HierarchicalServiceHelper;

public class SystemInfoService extends de.telranix.pasw.device.umg801.connection.opc.SystemInfoService {

    public SystemInfoService(IDevice device) {
        super(HierarchicalServiceHelper.getRootDevice(device));
    }
}
