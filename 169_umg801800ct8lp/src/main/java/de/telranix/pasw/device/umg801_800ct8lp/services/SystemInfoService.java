/*
 * Builds the system info reader against the OPC namespace chosen by the module id that the
 * device's connection type carries.
 */
package de.telranix.pasw.device.umg801_800ct8lp.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeParentAndModule;
import de.telranix.pasw.device.umg801.connection.opc.ModuleSystemInfoService;
import de.telranix.pasw.device.umg801.deviceversioninfo.BaseDeviceInfoReader;
import de.telranix.pasw.device.umg801.opc.OpcNamespace;

public class SystemInfoService extends ModuleSystemInfoService {

    public SystemInfoService(IDevice device) {
        super(device);
    }

    @Override
    protected BaseDeviceInfoReader createDeviceInfoReader() {
        // The cast assumes the connection type implements IConnectionTypeParentAndModule. Any
        // other type throws ClassCastException. The id comes from the connection string parsed in
        // ConnectionTypeParentAndModule.
        IConnectionTypeParentAndModule connectionType = (IConnectionTypeParentAndModule) getDevice().getConnectionType();
        return new BaseDeviceInfoReader(getDevice(), OpcNamespace.forModuleId(connectionType.getModuleId()));
    }

}
