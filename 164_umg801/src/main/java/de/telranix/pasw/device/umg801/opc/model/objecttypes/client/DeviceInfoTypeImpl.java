/*
 * Concrete client class for device info nodes; it adds nothing and only forwards its parameters to
 * DeviceInfoTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=450")
public class DeviceInfoTypeImpl extends DeviceInfoTypeImplBase {
	protected DeviceInfoTypeImpl(UaNode.Parameters parameters) {
		super(parameters);
	}
}
