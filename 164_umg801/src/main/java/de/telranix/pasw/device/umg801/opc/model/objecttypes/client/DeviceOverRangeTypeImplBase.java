/*
 * Client-side view of an object whose type definition is given by the annotation, adding two
 * UnsignedShort properties to what AggregatedOverRangeTypeImpl provides. Each getter finds its
 * property node by browse name in the model namespace, then unwraps the node's DataValue to its
 * Variant and casts the raw value. Each setter finds the same node and writes the value through
 * it. The getters and setters hold no state of their own, so every call looks the node up again.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.stack.builtintypes.Variant;

import de.telranix.pasw.device.umg801.opc.model.objecttypes.DeviceOverRangeType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1046")
public abstract class DeviceOverRangeTypeImplBase extends AggregatedOverRangeTypeImpl implements DeviceOverRangeType {
	protected DeviceOverRangeTypeImplBase(UaNode.Parameters parameters) {
		super(parameters);
	}
	@Override
	@Mandatory
	public UaProperty getMinimalIndicationDurationINode() {
		// The browse name pairs the model's namespace URI with the property name, so the lookup
		// only matches a property defined in that namespace.
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "MinimalIndicationDurationI");
		return getProperty(browseName);
	}
	@Override
	@Mandatory
	public UnsignedShort getMinimalIndicationDurationI() {
		UaProperty node = getMinimalIndicationDurationINode();
		// A missing property gives null rather than an exception, so callers must check for null
		// even though the member is marked Mandatory.
		if (node == null) return null;
		// The node's value is a DataValue, and its inner Variant holds the payload. Reading it
		// goes through the UaVariable view of the property.
		Variant value = ((UaVariable)(node)).getValue().getValue();
		Object result = value.getValue();
		// If the server holds a value of another type here, this cast throws ClassCastException.
		return (UnsignedShort) result;
	}
	@Override
	@Mandatory
	public void setMinimalIndicationDurationI(final UnsignedShort value) throws StatusException {
		UaProperty node = getMinimalIndicationDurationINode();
		// The getter returns null when the node is missing, but the setter throws an unchecked
		// exception instead. A StatusException from the write itself still reaches the caller.
		if (node == null) throw new RuntimeException("Setting MinimalIndicationDurationI failed, the Optional node does not exist)");
		((UaVariable)(node)).setValue(value);
	}
	@Override
	@Mandatory
	public UaProperty getMinimalIndicationDurationUNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "MinimalIndicationDurationU");
		return getProperty(browseName);
	}
	@Override
	@Mandatory
	public UnsignedShort getMinimalIndicationDurationU() {
		UaProperty node = getMinimalIndicationDurationUNode();
		if (node == null) return null;
		Variant value = ((UaVariable)(node)).getValue().getValue();
		Object result = (Object) value.getValue();
		return (UnsignedShort) result;
	}
	@Override
	@Mandatory
	public void setMinimalIndicationDurationU(final UnsignedShort value) throws StatusException {
		UaProperty node = getMinimalIndicationDurationUNode();
		if (node == null) throw new RuntimeException("Setting MinimalIndicationDurationU failed, the Optional node does not exist)");
		((UaVariable)(node)).setValue(value);
	}
}
