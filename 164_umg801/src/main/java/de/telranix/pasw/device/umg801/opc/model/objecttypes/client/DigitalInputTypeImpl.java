/*
 * Concrete class for the annotated type ID. It adds nothing to DigitalInputTypeImplBase and only
 * forwards the node parameters.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=582")
public class DigitalInputTypeImpl extends DigitalInputTypeImplBase {
	protected DigitalInputTypeImpl(UaNode.Parameters parameters) {
		super(parameters);
	}
}
