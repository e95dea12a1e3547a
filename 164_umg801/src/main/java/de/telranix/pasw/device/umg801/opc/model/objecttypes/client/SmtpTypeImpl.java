package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

/**
 * The concrete client implementation for the SmtpType
 * ObjectType class.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=572")
public class SmtpTypeImpl extends SmtpTypeImplBase {

	/**
	 * Creates a new instance.
	 * 
	 * @param parameters the node parameters
	 */
	protected SmtpTypeImpl(UaNode.Parameters parameters) {
		// Adds nothing to its base and keeps the same type definition id as SmtpTypeImplBase.
		super(parameters);
	}
}
