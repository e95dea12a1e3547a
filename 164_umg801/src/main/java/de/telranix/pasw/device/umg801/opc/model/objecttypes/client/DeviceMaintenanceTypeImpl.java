/*
 * Concrete client class for device maintenance nodes; it adds nothing and only forwards its
 * parameters to DeviceMaintenanceTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=202")
public class DeviceMaintenanceTypeImpl extends DeviceMaintenanceTypeImplBase {
	protected DeviceMaintenanceTypeImpl(UaNode.Parameters parameters) {
		super(parameters);
	}
}
