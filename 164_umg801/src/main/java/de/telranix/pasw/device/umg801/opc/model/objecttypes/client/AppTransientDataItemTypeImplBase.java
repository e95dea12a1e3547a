/*
 * Abstract base for type i=9 that declares no members of its own and only joins the
 * AppTransientDataItemType interface to ApplicationDataItemTypeImpl's accessors.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

import de.telranix.pasw.device.umg801.opc.model.objecttypes.AppTransientDataItemType;

/**
 * Same type id as the concrete subclass.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=9")
public abstract class AppTransientDataItemTypeImplBase extends ApplicationDataItemTypeImpl implements AppTransientDataItemType {
	/**
	 * @param p Parameters for the object.
	 */
	protected AppTransientDataItemTypeImplBase(UaNode.Parameters p) {
		super(p);
	}

}
