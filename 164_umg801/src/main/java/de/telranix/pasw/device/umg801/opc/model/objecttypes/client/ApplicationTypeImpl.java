/*
 * Concrete client class for type i=7 that adds nothing to ApplicationTypeImplBase and only passes
 * its parameters to it.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=7")
public class ApplicationTypeImpl extends ApplicationTypeImplBase {
	/**
	 * @param p Parameters for the object.
	 */
	protected ApplicationTypeImpl(UaNode.Parameters p) {
		super(p);
	}
}
