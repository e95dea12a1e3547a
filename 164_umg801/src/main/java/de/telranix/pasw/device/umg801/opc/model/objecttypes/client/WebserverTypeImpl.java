/*
 * Concrete client proxy for the type definition with identifier 2542; it only passes its
 * construction parameters to WebserverTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=2542")
 public class WebserverTypeImpl extends WebserverTypeImplBase {
	protected WebserverTypeImpl(UaNode.Parameters parameters) {
		super(parameters);
	}
}
