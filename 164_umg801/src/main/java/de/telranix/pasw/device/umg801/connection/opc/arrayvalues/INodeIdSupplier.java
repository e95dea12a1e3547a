/*
 * Supplies the OPC UA NodeId for a ValueType; ArrayValuesMapping calls it only when it creates a
 * new shared array value.
 */
package de.telranix.pasw.device.umg801.connection.opc.arrayvalues;

import com.prosysopc.ua.stack.builtintypes.NodeId;

import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;

public interface INodeIdSupplier
{
	NodeId getNodeId(final ValueType valueType) throws IOException;
}
