/*
 * Concrete client class for type i=10; ResetAll and StoreAll, with their async forms, come
 * unchanged from ApplicationDataTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=10")
public class ApplicationDataTypeImpl extends ApplicationDataTypeImplBase {
	/**
	 * @param p Parameters for the object.
	 */
	protected ApplicationDataTypeImpl(UaNode.Parameters p) {
		super(p);
	}
}
