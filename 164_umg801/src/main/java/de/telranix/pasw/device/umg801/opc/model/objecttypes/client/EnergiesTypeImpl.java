/*
 * Concrete client class for the energies object type; it adds nothing and defers all node access
 * to EnergiesTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=875")
public class EnergiesTypeImpl extends EnergiesTypeImplBase {

	protected EnergiesTypeImpl(UaNode.Parameters parameters) {
		super(parameters);
	}

}
