/*
 * Resolves the OPC UA NodeId for a value type; resolution may fail with IOException.
 */
package de.telranix.pasw.device.umg801.opcconnection.arrayvalues;

import com.prosysopc.ua.stack.builtintypes.NodeId;

import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;

public interface INodeIdSupplier
{
	NodeId getNodeId(final ValueType valueType) throws IOException;
}
