/*
 * Declares a trigger object type that extends TraceType with an Edge property of type EdgeMode and
 * an unsigned Counter variable. Each is reachable as a node, as a value getter and as a setter
 * that may throw StatusException.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1873")
public interface TriggerType extends TraceType {
	// Property: Edge
	public static final String EDGE = "Edge";
	// Variable: Counter
	public static final String COUNTER = "Counter";

	/**
	 * Edge is exposed as a property node (UaProperty), while Counter is a variable node.
	 */
	@Mandatory
	public UaProperty getEdgeNode();

	@Mandatory
	public EdgeMode getEdge();

	@Mandatory
	public void setEdge(EdgeMode value) throws StatusException;

	@Mandatory
	public BaseDataVariableType getCounterNode();

	@Mandatory
	public UnsignedInteger getCounter();

	@Mandatory
	public void setCounter(UnsignedInteger value) throws StatusException;
}
