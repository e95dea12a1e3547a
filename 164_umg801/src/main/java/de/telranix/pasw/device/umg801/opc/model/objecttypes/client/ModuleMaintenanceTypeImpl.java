/*
 * Concrete client class for module maintenance nodes; it adds no members of its own and passes
 * node parameters to ModuleMaintenanceTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=462")
public class ModuleMaintenanceTypeImpl extends ModuleMaintenanceTypeImplBase {

	protected ModuleMaintenanceTypeImpl(UaNode.Parameters params) {
		super(params);
	}

}
