/*
 * Client-side proxy for one virtual measurement node, with typed get and set access to its child
 * properties and variables. Each accessor pair works the same way: the *Node method looks up the
 * child by browse name in the public namespace. The getter returns null when the child is absent
 * and otherwise unwraps and casts the stored value. The setter throws an unchecked exception when
 * the child is absent and otherwise writes through the node. Most children are plain properties
 * found with getProperty, but the operand list and the measured value are components with their
 * own variable types. Nothing is cached between calls.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.types.opcua.BaseAnalogType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.datatypes.CalculationMethod;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.VirtualMeasurementType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.ValueReferenceType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1047")
public abstract class VirtualMeasurementTypeImplBase extends BaseObjectTypeImpl implements VirtualMeasurementType {
	protected VirtualMeasurementTypeImplBase(UaNode.Parameters parameters) {
		super(parameters);
	}

	@Mandatory
	public UaProperty getCalculationMethodNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "CalculationMethod");
		return getProperty(browseName);
	}

	@Mandatory
	public CalculationMethod getCalculationMethod() {
		UaProperty property = getCalculationMethodNode();
		if(property == null) {
			return null;
		}

		Variant value = ((UaVariable) property).getValue().getValue();
		// Enumeration values arrive in the Variant as integers, so asEnum maps them to a
		// CalculationMethod constant; a plain cast of the raw Integer would throw
		// ClassCastException.
		return (CalculationMethod)value.asEnum(CalculationMethod.class);
	}

	@Mandatory
	public void setCalculationMethod(CalculationMethod value) throws StatusException {
		UaProperty property = getCalculationMethodNode();
		if(property == null) {
			// The exception is unchecked and is not covered by the declared StatusException.
			throw new RuntimeException("Setting CalculationMethod failed, the Optional node does not exist)");
		}
		((UaVariable) property).setValue(value);
	}

	@Mandatory
	public UaProperty getIdNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Id");
		return getProperty(browseName);
	}

	@Mandatory
	public UnsignedInteger getId() {
		UaProperty property = getIdNode();
		if(property == null) {
			return null;
		}

		// The cast throws ClassCastException if the server reports the Id as a different numeric
		// type.
		Object value = ((UaVariable) property).getValue().getValue().getValue();
		return (UnsignedInteger)value;
	}

	@Mandatory
	public void setId(UnsignedInteger value) throws StatusException {
		UaProperty property = getIdNode();
		if(property == null) {
			throw new RuntimeException("Setting Id failed, the Optional node does not exist)");
		}
		((UaVariable) property).setValue(value);
	}

	@Mandatory
	public UaProperty getMaxOperandsNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "MaxOperands");
		return getProperty(browseName);
	}

	@Mandatory
	public UnsignedShort getMaxOperands() {
		UaProperty property = getMaxOperandsNode();
		if(property == null) {
			return null;
		}

		Object value = ((UaVariable) property).getValue().getValue().getValue();
		// The node must hold an UnsignedShort, the same type MaxUsers uses on the users proxy.
		return (UnsignedShort)value;
	}

	@Mandatory
	public void setMaxOperands(UnsignedShort value) throws StatusException {
		UaProperty property = getMaxOperandsNode();
		if(property == null) {
			throw new RuntimeException("Setting MaxOperands failed, the Optional node does not exist)");
		}
		((UaVariable) property).setValue(value);
	}

	@Mandatory
	public UaProperty getNameNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Name");
		return getProperty(browseName);
	}

	@Mandatory
	public String getName() {
		UaProperty property = getNameNode();
		if(property == null) {
			return null;
		}

		Object value = ((UaVariable) property).getValue().getValue().getValue();
		return (String)value;
	}

	@Mandatory
	public void setName(String value) throws StatusException {
		UaProperty property = getNameNode();
		if(property == null) {
			throw new RuntimeException("Setting Name failed, the Optional node does not exist)");
		}
		((UaVariable) property).setValue(value);
	}

	@Mandatory
	public ValueReferenceType getOperandsNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Operands");
		// Operands is a component variable, not a property, so it is found with getComponent and
		// cast to ValueReferenceType.
		return (ValueReferenceType) getComponent(browseName);
	}

	@Mandatory
	public NodeId[] getOperands() {
		ValueReferenceType property = getOperandsNode();
		if(property == null) {
			return null;
		}

		// The node is expected to hold an array; a scalar NodeId would make the cast below fail.
		Object value = ((UaVariable) property).getValue().getValue().getValue();
		return (NodeId[])value;
	}

	@Mandatory
	public void setOperands(NodeId[] value) throws StatusException {
		ValueReferenceType property = getOperandsNode();
		if(property == null) {
			throw new RuntimeException("Setting Operands failed, the Optional node does not exist)");
		}
		((UaVariable) property).setValue(value);
	}

	@Mandatory
	public BaseAnalogType getValueNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Value");
		// Found as a component and typed as BaseAnalogType; the getter and setter still go through
		// the generic UaVariable view.
		return (BaseAnalogType) getComponent(browseName);
	}

	@Mandatory
	public Float getValue() {
		BaseAnalogType property = getValueNode();
		if(property == null) {
			return null;
		}

		Object value = ((UaVariable) property).getValue().getValue().getValue();
		// The cast to Float means a Double stored on the node would throw ClassCastException.
		return (Float)value;
	}

	@Mandatory
	public void setValue(Float value) throws StatusException {
		BaseAnalogType property = getValueNode();
		if(property == null) {
			throw new RuntimeException("Setting Value failed, the Optional node does not exist)");
		}
		((UaVariable) property).setValue(value);
	}

}
