/*
 * Concrete client class for type i=8 that adds nothing to its base, so the StoredValue accessors
 * and the Store calls come from there.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=8")
public class AppPersistentDataItemTypeImpl extends AppPersistentDataItemTypeImplBase {
	/**
	 * @param p Parameters for the object.
	 */
	protected AppPersistentDataItemTypeImpl(UaNode.Parameters p) {
		super(p);
	}
}
