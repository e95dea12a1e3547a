/*
 * Client-side view of a digital input object. It reads and writes eight properties and five
 * variable components, each found by browse name in the model namespace. Properties are found with
 * getProperty, and components with getComponent and a cast to their variable type. Every getter
 * unwraps the node's DataValue to its Variant and returns the cast value, or null when the node is
 * missing. Every setter throws an unchecked exception when the node is missing and otherwise
 * writes through setValue. Nothing is cached, so each access looks the node up again.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.datatypes.EdgeMode;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.DigitalInputType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.TimestampedDataItemType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=582")
public abstract class DigitalInputTypeImplBase extends BaseObjectTypeImpl implements DigitalInputType {
	protected DigitalInputTypeImplBase(UaNode.Parameters parameters) {
		super(parameters);
	}
	@Override
	@Optional
	public UaProperty getEdgeModeNode() {
		// This property is marked Optional, so the server may not expose it, and getEdgeMode then
		// returns null.
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "EdgeMode");
		return getProperty(browseName);
	}
	@Override
	@Optional
	public EdgeMode getEdgeMode() {
		UaProperty node = getEdgeModeNode();
		if (node == null) return null;
		Variant value = ((UaVariable)(node)).getValue().getValue();
		// Instead of a plain cast, asEnum turns the Variant's value into an EdgeMode constant,
		// because OPC UA sends enumeration values as integers.
		return (EdgeMode) value.asEnum(EdgeMode.class);
	}
	@Override
	@Optional
	public void setEdgeMode(final EdgeMode value) throws StatusException {
		UaProperty node = getEdgeModeNode();
		// Writing a property that is not present fails with an unchecked exception rather than a
		// StatusException. A StatusException can only come from the write itself.
		if (node == null) throw new RuntimeException("Setting EdgeMode failed, the Optional node does not exist)");
		((UaVariable)(node)).setValue(value);
	}
	@Override
	@Mandatory
	public UaProperty getInvertNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Invert");
		return getProperty(browseName);
	}
	@Override
	@Mandatory
	public Boolean isInvert() {
		UaProperty node = getInvertNode();
		if (node == null) return null;
		Variant value = ((UaVariable)(node)).getValue().getValue();
		Object result = value.getValue();
		// If the stored value is not a Boolean, the cast throws ClassCastException. The same holds
		// for the typed cast in every getter below.
		return (Boolean) result;
	}
	@Override
	@Mandatory
	public void setInvert(final Boolean value) throws StatusException {
		UaProperty node = getInvertNode();
		if (node == null) throw new RuntimeException("Setting Invert failed, the Optional node does not exist)");
		((UaVariable)(node)).setValue(value);
	}
	@Override
	@Mandatory
	public UaProperty getNameNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Name");
		return getProperty(browseName);
	}
	@Override
	@Mandatory
	public String getName() {
		UaProperty node = getNameNode();
		if (node == null) return null;
		Variant value = ((UaVariable)(node)).getValue().getValue();
		Object result = (Object) value.getValue();
		return (String) result;
	}
	@Override
	@Mandatory
	public void setName(final String value) throws StatusException {
		UaProperty node = getNameNode();
		if (node == null) throw new RuntimeException("Setting Name failed, the Optional node does not exist)");
		((UaVariable)(node)).setValue(value);
	}
	@Override
	@Mandatory
	public UaProperty getNumberNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Number");
		return getProperty(browseName);
	}
	@Override
	@Mandatory
	public UnsignedShort getNumber() {
		UaProperty node = getNumberNode();
		if (node == null) return null;
		Variant value = ((UaVariable)(node)).getValue().getValue();
		Object result = value.getValue();
		return (UnsignedShort) result;
	}
	@Override
	@Mandatory
	public void setNumber(final UnsignedShort value) throws StatusException {
		UaProperty node = getNumberNode();
		if (node == null) throw new RuntimeException("Setting Number failed, the Optional node does not exist)");
		((UaVariable)(node)).setValue(value);
	}
	@Override
	@Mandatory
	public UaProperty getS0Node() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "S0");
		return getProperty(browseName);
	}
	@Override
	@Mandatory
	public Boolean isS0() {
		UaProperty node = getS0Node();
		if (node == null) return null;
		Variant value = ((UaVariable)(node)).getValue().getValue();
		Object result = value.getValue();
		return (Boolean) result;
	}
	@Override
	@Mandatory
	public void setS0(final Boolean value) throws StatusException {
		UaProperty node = getS0Node();
		if (node == null) throw new RuntimeException("Setting S0 failed, the Optional node does not exist)");
		((UaVariable)(node)).setValue(value);
	}
	@Override
	@Optional
	public UaProperty getS0ParameterNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "S0Parameter");
		return getProperty(browseName);
	}
	@Override
	@Optional
	public String getS0Parameter() {
		UaProperty node = getS0ParameterNode();
		if (node == null) return null;
		Variant value = ((UaVariable)(node)).getValue().getValue();
		Object result = value.getValue();
		return (String) result;
	}
	@Override
	@Optional
	public void setS0Parameter(final String value) throws StatusException {
		UaProperty node = getS0ParameterNode();
		if (node == null) throw new RuntimeException("Setting S0Parameter failed, the Optional node does not exist)");
		((UaVariable)(node)).setValue(value);
	}
	@Override
	@Optional
	public UaProperty getS0UnitNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "S0Unit");
		return getProperty(browseName);
	}
	@Override
	@Optional
	public String getS0Unit() {
		UaProperty node = getS0UnitNode();
		if (node == null) return null;
		Variant value = ((UaVariable)(node)).getValue().getValue();
		Object result = value.getValue();
		return (String) result;
	}
	@Override
	@Optional
	public void setS0Unit(final String value) throws StatusException {
		UaProperty node = getS0UnitNode();
		if (node == null) throw new RuntimeException("Setting S0Unit failed, the Optional node does not exist)");
		((UaVariable)(node)).setValue(value);
	}
	@Override
	@Optional
	public UaProperty getS0ValencyNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "S0Valency");
		return getProperty(browseName);
	}
	@Override
	@Optional
	public Double getS0Valency() {
		UaProperty node = getS0ValencyNode();
		if (node == null) return null;
		Variant value = ((UaVariable)(node)).getValue().getValue();
		Object result = value.getValue();
		return (Double) result;
	}
	@Override
	@Optional
	public void setS0Valency(final Double value) throws StatusException {
		UaProperty node = getS0ValencyNode();
		if (node == null) throw new RuntimeException("Setting S0Valency failed, the Optional node does not exist)");
		((UaVariable)(node)).setValue(value);
	}
	@Override
	@Optional
	public TimestampedDataItemType getEdgeCounterNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "EdgeCounter");
		// From here on the members are components rather than properties. They are found with
		// getComponent and cast to their variable type, and a node of another class throws
		// ClassCastException.
		return (TimestampedDataItemType)getComponent(browseName);
	}
	@Override
	@Optional
	public UnsignedInteger getEdgeCounter() {
		TimestampedDataItemType node = getEdgeCounterNode();
		if (node == null) return null;
		Variant value = ((UaVariable)(node)).getValue().getValue();
		Object result = value.getValue();
		// The result is an UnsignedInteger, so its values run from 0 to 4294967295.
		return (UnsignedInteger) result;
	}
	@Override
	@Optional
	public void setEdgeCounter(final UnsignedInteger value) throws StatusException {
		TimestampedDataItemType node = getEdgeCounterNode();
		if (node == null) throw new RuntimeException("Setting EdgeCounter failed, the Optional node does not exist)");
		((UaVariable)(node)).setValue(value);
	}
	@Override
	@Optional
	public TimestampedDataItemType getS0CounterNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "S0Counter");
		return (TimestampedDataItemType)getComponent(browseName);
	}
	@Override
	@Optional
	public Double getS0Counter() {
		TimestampedDataItemType node = getS0CounterNode();
		if (node == null) return null;
		Variant value = ((UaVariable)(node)).getValue().getValue();
		Object result = value.getValue();
		// S0Counter holds a Double, while S0PulseCounter holds an UnsignedInteger. Each getter's
		// cast must match the type the server stores.
		return (Double) result;
	}
	@Override
	@Optional
	public void setS0Counter(final Double value) throws StatusException {
		TimestampedDataItemType node = getS0CounterNode();
		if (node == null) throw new RuntimeException("Setting S0Counter failed, the Optional node does not exist)");
		((UaVariable)(node)).setValue(value);
	}
	@Override
	@Optional
	public MeasurementType getS0PowerNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "S0Power");
		// S0Power is a MeasurementType component, and its value is read as a Float.
		return (MeasurementType)getComponent(browseName);
	}
	@Override
	@Optional
	public Float getS0Power() {
		MeasurementType node = getS0PowerNode();
		if (node == null) return null;
		Variant value = ((UaVariable)(node)).getValue().getValue();
		Object result = value.getValue();
		return (Float) result;
	}
	@Override
	@Optional
	public void setS0Power(final Float value) throws StatusException {
		MeasurementType node = getS0PowerNode();
		if (node == null) throw new RuntimeException("Setting S0Power failed, the Optional node does not exist)");
		((UaVariable)(node)).setValue(value);
	}
	@Override
	@Optional
	public TimestampedDataItemType getS0PulseCounterNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "S0PulseCounter");
		// S0PulseCounter is an optional component of the same variable type as EdgeCounter and
		// S0Counter.
		return (TimestampedDataItemType)getComponent(browseName);
	}
	@Override
	@Optional
	public UnsignedInteger getS0PulseCounter() {
		TimestampedDataItemType node = getS0PulseCounterNode();
		if (node == null) return null;
		Variant value = ((UaVariable)(node)).getValue().getValue();
		Object result = value.getValue();
		return (UnsignedInteger) result;
	}
	@Override
	@Optional
	public void setS0PulseCounter(final UnsignedInteger value) throws StatusException {
		TimestampedDataItemType node = getS0PulseCounterNode();
		if (node == null) throw new RuntimeException("Setting S0PulseCounter failed, the Optional node does not exist)");
		((UaVariable)(node)).setValue(value);
	}
	@Override
	@Mandatory
	public TimestampedDataItemType getStateNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "State");
		// State is marked Mandatory, yet isState still returns null when the component is missing.
		return (TimestampedDataItemType)getComponent(browseName);
	}
	@Override
	@Mandatory
	public Boolean isState() {
		TimestampedDataItemType node = getStateNode();
		if (node == null) return null;
		Variant value = ((UaVariable)(node)).getValue().getValue();
		Object result = value.getValue();
		return (Boolean) result;
	}
	@Override
	@Mandatory
	public void setState(final Boolean value) throws StatusException {
		TimestampedDataItemType node = getStateNode();
		// When the component is missing this throws the same unchecked exception as the optional
		// members, without checking the Mandatory marking.
		if (node == null) throw new RuntimeException("Setting State failed, the Optional node does not exist)");
		((UaVariable)(node)).setValue(value);
	}
}
