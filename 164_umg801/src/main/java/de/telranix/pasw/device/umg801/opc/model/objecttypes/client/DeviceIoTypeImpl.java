/*
 * Concrete client class for device I/O nodes; it adds nothing and only forwards its parameters to
 * DeviceIoTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=579")
public class DeviceIoTypeImpl extends DeviceIoTypeImplBase {
	protected DeviceIoTypeImpl(UaNode.Parameters parameters) {
		super(parameters);
	}
}
