package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

/**
 * The concrete client implementation for the SecurityType
 * ObjectType class.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1005")
public class SecurityTypeImpl extends SecurityTypeImplBase {

	/**
	 * Creates a new instance.
	 * 
	 * @param parameters the node parameters
	 */
	protected SecurityTypeImpl(UaNode.Parameters parameters) {
		// Adds nothing to the base class and carries the same type definition id. The protected
		// constructor limits creation to this package and subclasses.
		super(parameters);
	}
}
