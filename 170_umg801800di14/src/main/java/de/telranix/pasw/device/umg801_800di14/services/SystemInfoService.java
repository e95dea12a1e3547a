package de.telranix.pasw.device.umg801_800di14.services;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeParentAndModule;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.core.service.api.services.systeminfo.SystemInfoBaseItems;
import de.telranix.pasw.device.umg801.connection.opc.ModuleSystemInfoService;
import de.telranix.pasw.device.umg801.deviceversioninfo.BaseDeviceInfoReader;
import de.telranix.pasw.device.umg801.opc.OpcNamespace;

import java.util.Set;

/**
 * Reads a module's system information through a BaseDeviceInfoReader that is bound to the module's
 * OPC namespace. It passes the MAC address item to ModuleSystemInfoService as its only inherited
 * item.
 */
public class SystemInfoService extends ModuleSystemInfoService {

	/**
	 * The one-element set is handed to the base constructor on every instantiation.
	 */
	private static Set<ISystemInfoItem> INHERITED_ITEMS = ImmutableSet.of(SystemInfoBaseItems.MAC_ADDRESS.getSystemInfoItem());

    public SystemInfoService(IDevice device) {
        super(device, INHERITED_ITEMS);
    }

    protected BaseDeviceInfoReader createDeviceInfoReader() {
        // The cast requires a connection type that implements IConnectionTypeParentAndModule; any
        // other type throws ClassCastException. The module ID picks the namespace, e.g. module 3
        // reads from OpcNamespace.forModuleId(3).
        IConnectionTypeParentAndModule connectionType = (IConnectionTypeParentAndModule) getDevice().getConnectionType();
        return new BaseDeviceInfoReader(getDevice(), OpcNamespace.forModuleId(connectionType.getModuleId()));
    }
}
