/*
 * Builds the 800-CT24-LP's system info reader from the module id of its connection, so the
 * information is read under that module's OPC namespace.
 */
package de.telranix.pasw.device.umg801_800ct24lp.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeParentAndModule;
import de.telranix.pasw.device.umg801.connection.opc.ModuleSystemInfoService;
import de.telranix.pasw.device.umg801.deviceversioninfo.BaseDeviceInfoReader;
import de.telranix.pasw.device.umg801.opc.OpcNamespace;

/**
 * System information of the 800-CT24-LP, read below the module's namespace of the root device.
 */
public class SystemInfoService extends ModuleSystemInfoService {

    public SystemInfoService(IDevice device) {
        super(device);
    }

    @Override
    protected BaseDeviceInfoReader createDeviceInfoReader() {
        // The cast requires a parent-and-module connection, and any other connection type throws
        // ClassCastException.
        IConnectionTypeParentAndModule connectionType = (IConnectionTypeParentAndModule) getDevice().getConnectionType();
        return new BaseDeviceInfoReader(getDevice(), OpcNamespace.forModuleId(connectionType.getModuleId()));
    }

}
