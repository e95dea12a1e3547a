/*
 * Concrete client class for module input nodes; all of its accessors come unchanged from
 * ModuleInputTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1044")
public class ModuleInputTypeImpl extends ModuleInputTypeImplBase {

	protected ModuleInputTypeImpl(UaNode.Parameters params) {
		super(params);
	}

}
