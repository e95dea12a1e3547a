/*
 * Concrete client class for the RCM object type. It only passes the node parameters on to
 * RcmTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=813")
public class RcmTypeImpl extends RcmTypeImplBase {

	protected RcmTypeImpl(final UaNode.Parameters parameters) {
		super(parameters);
	}
}
