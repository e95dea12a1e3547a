package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

/**
 * The concrete client implementation for the SerialPortType
 * ObjectType class.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=483")
public class SerialPortTypeImpl extends SerialPortTypeImplBase {

	/**
	 * Creates a new instance.
	 * 
	 * @param parameters the node parameters
	 */
	protected SerialPortTypeImpl(UaNode.Parameters parameters) {
		// Adds nothing to the base class and keeps the same type definition id. The protected
		// constructor restricts who can create instances.
		super(parameters);
	}
}
