/*
 * Concrete client-side class for the TemperatureSensorType node type; it only passes its
 * construction parameters on to TemperatureSensorTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

/**
 * Adds nothing; all behaviour sits in TemperatureSensorTypeImplBase.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=598")
public class TemperatureSensorTypeImpl extends TemperatureSensorTypeImplBase {

	protected TemperatureSensorTypeImpl(UaNode.Parameters parameters) {
		super(parameters);
	}
}
