/*
 * Concrete client class for the threshold object type. It only forwards the node parameters to its
 * base class.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=738")
public class RcmThresholdTypeImpl extends RcmThresholdTypeImplBase {

	protected RcmThresholdTypeImpl(final UaNode.Parameters parameters) {
		super(parameters);
	}
}
