/*
 * Client-side view of a temperature sensor object node. Kind, Offset and Unit are property
 * children and T is a measurement variable component, each found by browse name in the umg801
 * public namespace. Each getter first resolves its node, returns null when the node is absent, and
 * otherwise reads the current value. Each setter resolves the same node and throws when it is
 * absent. Kind is marked mandatory and the rest optional, yet all four follow the same absent-node
 * handling.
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
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.datatypes.TemperatureSensorKind;
import de.telranix.pasw.device.umg801.opc.model.datatypes.TemperatureUnit;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.TemperatureSensorType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementMinMaxAvgType;

/**
 * The implementation of type 'TemperatureSensorType': the kind, offset and unit of a temperature sensor and its value T.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=598")
public abstract class TemperatureSensorTypeImplBase extends BaseObjectTypeImpl implements TemperatureSensorType {

	protected TemperatureSensorTypeImplBase(UaNode.Parameters parameters) {
		super(parameters);
	}

	@Override
	@Mandatory
	public UaProperty getKindNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Kind");
		// The browse name pairs the umg801 public namespace URI with Kind; a null result is
		// handled by the getter and setter as a missing child.
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public TemperatureSensorKind getKind() {
		UaProperty node = getKindNode();
		if (node == null)
			return null;
		Variant value = ((UaVariable) node).getValue().getValue();
		// Kind holds an enumeration, so the Variant is converted with asEnum instead of the plain
		// casts used for the Float values.
		return (TemperatureSensorKind) value.asEnum(TemperatureSensorKind.class);
	}

	@Override
	@Mandatory
	public void setKind(TemperatureSensorKind value) throws StatusException {
		// The node is looked up afresh on every write; an absent node raises RuntimeException
		// before setValue is attempted.
		UaProperty node = getKindNode();
		if (node == null)
			throw new RuntimeException("Setting Kind failed, the Optional node does not exist)");
		((UaVariable) node).setValue(value);
	}

	@Override
	@Optional
	public UaProperty getOffsetNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Offset");
		return getProperty(browseName);
	}

	@Override
	@Optional
	public Float getOffset() {
		UaProperty node = getOffsetNode();
		if (node == null)
			return null;
		// A null result here can come from a missing Offset node; any non-Float stored value fails
		// the cast with ClassCastException.
		return (Float) ((UaVariable) node).getValue().getValue().getValue();
	}

	@Override
	@Optional
	public void setOffset(Float value) throws StatusException {
		UaProperty node = getOffsetNode();
		if (node == null)
			throw new RuntimeException("Setting Offset failed, the Optional node does not exist)");
		((UaVariable) node).setValue(value);
	}

	@Override
	@Optional
	public UaProperty getUnitNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Unit");
		return getProperty(browseName);
	}

	@Override
	@Optional
	public TemperatureUnit getUnit() {
		UaProperty node = getUnitNode();
		if (node == null)
			return null;
		Variant value = ((UaVariable) node).getValue().getValue();
		// Converted with asEnum into TemperatureUnit, as Kind is converted into
		// TemperatureSensorKind.
		return (TemperatureUnit) value.asEnum(TemperatureUnit.class);
	}

	@Override
	@Optional
	public void setUnit(TemperatureUnit value) throws StatusException {
		UaProperty node = getUnitNode();
		if (node == null)
			throw new RuntimeException("Setting Unit failed, the Optional node does not exist)");
		((UaVariable) node).setValue(value);
	}

	@Override
	@Optional
	public MeasurementMinMaxAvgType getTNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "T");
		// T is a component of variable type MeasurementMinMaxAvgType, so it is found with
		// getComponent rather than getProperty and cast to that type.
		return (MeasurementMinMaxAvgType) getComponent(browseName);
	}

	@Override
	@Optional
	public Float getT() {
		MeasurementMinMaxAvgType node = getTNode();
		if (node == null)
			return null;
		// The component is read as a UaVariable, so this returns T's own value, unwrapped from
		// DataValue and Variant to a Float.
		return (Float) ((UaVariable) node).getValue().getValue().getValue();
	}

	@Override
	@Optional
	public void setT(Float value) throws StatusException {
		MeasurementMinMaxAvgType node = getTNode();
		// Uses the same absent-node rule as the property setters; the value is written to the T
		// variable itself.
		if (node == null)
			throw new RuntimeException("Setting T failed, the Optional node does not exist)");
		((UaVariable) node).setValue(value);
	}
}
