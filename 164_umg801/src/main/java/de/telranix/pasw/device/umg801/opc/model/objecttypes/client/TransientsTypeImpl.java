/*
 * Concrete class for the TransientsType definition; it adds no behaviour and hands the node
 * parameters to TransientsTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

/**
 * A concrete implementation of the complex type 'TransientsType'.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=578")
public class TransientsTypeImpl extends TransientsTypeImplBase {
	protected TransientsTypeImpl(UaNode.Parameters parameters) {
		super(parameters);
	}
}
