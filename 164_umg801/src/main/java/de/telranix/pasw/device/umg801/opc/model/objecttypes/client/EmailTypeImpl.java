/*
 * Concrete client class for the email object type; it adds nothing and inherits all node access
 * from EmailTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=594")
public class EmailTypeImpl extends EmailTypeImplBase {

	protected EmailTypeImpl(UaNode.Parameters parameters) {
		super(parameters);
	}

}
