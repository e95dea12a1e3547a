package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

/**
 * A concrete implementation of the complex type 'TimeType'.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=203")
public class TimeTypeImpl extends TimeTypeImplBase {
	/**
	 * Protected, so only this package and subclasses build it from the node parameters.
	 */
	protected TimeTypeImpl(UaNode.Parameters parameters) {
		super(parameters);
	}
}
