/*
 * Concrete node class that adds nothing to DeviceOverRangeTypeImplBase, tagged with its type
 * definition id; its protected constructor only passes the parameters on.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

/**
 * Client-side implementation of DeviceOverRangeType.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1046")
public class DeviceOverRangeTypeImpl extends DeviceOverRangeTypeImplBase {

	protected DeviceOverRangeTypeImpl(final UaNode.Parameters parameters) {
		super(parameters);
	}
}
