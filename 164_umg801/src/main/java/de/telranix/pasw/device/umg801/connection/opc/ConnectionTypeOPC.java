/*
 * UMG 801 OPC UA connection type using anonymous access. It offers only the binary protocol.
 * Service setup registers a minimal service set for temporary devices and the full set for all
 * others, both through ServiceRegistrator. The Aartesys connection type reuses this setup.
 */
package de.telranix.pasw.device.umg801.connection.opc;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.traits.IIsTemporaryDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.opcua.OPCProtocolType;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.opcua.BaseConnTypeOpcUAAnonymous;

import java.util.Collections;
import java.util.Set;

/**
 * The OPC connection type implementation for the umg801.
 */
public class ConnectionTypeOPC extends BaseConnTypeOpcUAAnonymous
	implements IServiceFactory
{

	/**
	 * A single-element set, so the binary protocol is the only choice offered.
	 */
	private static final Set<OPCProtocolType> SELECTABLE_PROTOCOL_TYPES
		= Collections.singleton(OPCProtocolType.OPC_BINARY);

	@Override
	public Set<OPCProtocolType> getSelectableProtocolTypes() {
		return SELECTABLE_PROTOCOL_TYPES;
	}


	@Override
	public void setupServices(IDevice device) {
		
//        Temporary devices only get the minimal set of services.
       if (device.getLookup().lookup(IIsTemporaryDevice.class) != null) {
           // The presence of a temporary-device marker in the device lookup selects the minimal
           // registration.
           ServiceRegistrator.registerMinimalDeviceServices(device);
       } else {
           ServiceRegistrator.registerDeviceServices(device);
       }
	}
}
