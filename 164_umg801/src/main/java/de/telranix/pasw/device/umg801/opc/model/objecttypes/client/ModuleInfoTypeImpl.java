/*
 * Concrete client class for module info nodes; it adds nothing and takes its Id and Kind accessors
 * from ModuleInfoTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=126")
public class ModuleInfoTypeImpl extends ModuleInfoTypeImplBase {

	protected ModuleInfoTypeImpl(UaNode.Parameters params) {
		super(params);
	}

}
