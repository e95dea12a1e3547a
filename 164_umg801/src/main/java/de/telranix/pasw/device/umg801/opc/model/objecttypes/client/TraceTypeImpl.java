package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

/**
 * A concrete implementation of the complex type 'TraceType'.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=592")
public class TraceTypeImpl extends TraceTypeImplBase {
	/**
	 * Protected, so only this package and subclasses create it from node parameters.
	 */
	protected TraceTypeImpl(UaNode.Parameters parameters) {
		super(parameters);
	}
}
