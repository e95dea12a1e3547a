/*
 * Concrete client class for type i=9; neither it nor its base adds members, so all its behaviour
 * comes from ApplicationDataItemTypeImpl.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=9")
public class AppTransientDataItemTypeImpl extends AppTransientDataItemTypeImplBase {
	/**
	 * @param p Parameters for the object.
	 */
	protected AppTransientDataItemTypeImpl(UaNode.Parameters p) {
		super(p);
	}
}
