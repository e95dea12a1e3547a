/*
 * Concrete class for the annotated type ID. All of its behaviour is inherited from
 * DigitalOutputTypeImplBase, and it only forwards the node parameters.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=583")
public class DigitalOutputTypeImpl extends DigitalOutputTypeImplBase {
	protected DigitalOutputTypeImpl(UaNode.Parameters parameters) {
		super(parameters);
	}
}
