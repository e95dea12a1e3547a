/*
 * Concrete client class for type i=6; Name, DefaultValue, Value and Reset come unchanged from
 * ApplicationDataItemTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=6")
public class ApplicationDataItemTypeImpl extends ApplicationDataItemTypeImplBase {
	/**
	 * @param p Parameters for the object.
	 */
	protected ApplicationDataItemTypeImpl(UaNode.Parameters p) {
		super(p);
	}
}
