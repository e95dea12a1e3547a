/*
 * Client proxy for a threshold object. Its properties are Maximum, ReferenceScale and Static
 * (Float), Mode (an enum) and ReferenceSteps (a structure array). Its variable components are
 * Actual (Float), Reference (NodeId) and Valid (Boolean). Every accessor finds its child by browse
 * name on each call. A getter returns null when the child is absent, and a setter throws an
 * unchecked RuntimeException when it is absent. Otherwise a getter unwraps and casts the value,
 * and a setter writes it. Only Mode and ReferenceSteps need more conversion than a cast.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.StructureUtils;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.DataItemType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.datatypes.RcmThresholdMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RcmThresholdStep;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.RcmThresholdType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.ValueReferenceType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=738")
public abstract class RcmThresholdTypeImplBase extends BaseObjectTypeImpl
		implements RcmThresholdType {

	protected RcmThresholdTypeImplBase(final UaNode.Parameters parameters) {
		super(parameters);
	}

	/**
	 * Maximum is optional, so callers of getMaximum must handle null when the object lacks the
	 * property.
	 */
	@Override
	@Optional
	public UaProperty getMaximumNode() {
		final QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "Maximum");
		return getProperty(browseName);
	}

	@Override
	@Optional
	public Float getMaximum() {
		final UaProperty n = getMaximumNode();
		if (n == null) {
			return null;
		}
		final Object value = ((UaVariable) n).getValue().getValue().getValue();
		return (Float) value;
	}

	@Override
	@Optional
	public void setMaximum(final Float value) throws StatusException {
		final UaProperty n = getMaximumNode();
		if (n == null) {
			throw new RuntimeException(
					"Setting Maximum failed, the Optional node does not exist)");
		}
		((UaVariable) n).setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getModeNode() {
		final QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "Mode");
		return getProperty(browseName);
	}

	/**
	 * Mode is read as a Variant and converted with asEnum, not with a plain cast. The enum value
	 * is held in the Variant in its encoded form rather than as a RcmThresholdMode instance.
	 */
	@Override
	@Mandatory
	public RcmThresholdMode getMode() {
		final UaProperty n = getModeNode();
		if (n == null) {
			return null;
		}
		final Variant value = ((UaVariable) n).getValue().getValue();
		return value.asEnum(RcmThresholdMode.class);
	}

	@Override
	@Mandatory
	public void setMode(final RcmThresholdMode value) throws StatusException {
		final UaProperty n = getModeNode();
		if (n == null) {
			throw new RuntimeException(
					"Setting Mode failed, the Optional node does not exist)");
		}
		((UaVariable) n).setValue(value);
	}

	/**
	 * ReferenceScale is an optional Float property. Its getter and setter follow the same
	 * null-or-throw rule as Maximum.
	 */
	@Override
	@Optional
	public UaProperty getReferenceScaleNode() {
		final QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "ReferenceScale");
		return getProperty(browseName);
	}

	@Override
	@Optional
	public Float getReferenceScale() {
		final UaProperty n = getReferenceScaleNode();
		if (n == null) {
			return null;
		}
		final Object value = ((UaVariable) n).getValue().getValue().getValue();
		return (Float) value;
	}

	@Override
	@Optional
	public void setReferenceScale(final Float value)
			throws StatusException {
		final UaProperty n = getReferenceScaleNode();
		if (n == null) {
			throw new RuntimeException(
					"Setting ReferenceScale failed, the Optional node does not exist)");
		}
		((UaVariable) n).setValue(value);
	}

	@Override
	@Optional
	public UaProperty getReferenceStepsNode() {
		final QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "ReferenceSteps");
		return getProperty(browseName);
	}

	/**
	 * An absent property yields null. A present property holding an empty array yields a
	 * zero-length RcmThresholdStep[], not null.
	 */
	@Override
	@Optional
	public RcmThresholdStep[] getReferenceSteps() {
		final UaProperty n = getReferenceStepsNode();
		if (n == null) {
			return null;
		}
		// An empty array does not carry its element type, so it is typed before the array cast.
		return (RcmThresholdStep[]) StructureUtils.fixEmptyStructureArrayType(RcmThresholdStep.class, ((UaVariable) n).getValue().getValue());
	}

	@Override
	@Optional
	public void setReferenceSteps(final RcmThresholdStep[] value)
			throws StatusException {
		final UaProperty n = getReferenceStepsNode();
		if (n == null) {
			throw new RuntimeException(
					"Setting ReferenceSteps failed, the Optional node does not exist)");
		}
		((UaVariable) n).setValue(value);
	}

	@Override
	@Optional
	public UaProperty getStaticNode() {
		final QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "Static");
		return getProperty(browseName);
	}

	/**
	 * Static is an optional Float property. It returns null when absent and throws
	 * ClassCastException when the stored value is not a Float.
	 */
	@Override
	@Optional
	public Float getStatic() {
		final UaProperty n = getStaticNode();
		if (n == null) {
			return null;
		}
		final Object value = ((UaVariable) n).getValue().getValue().getValue();
		return (Float) value;
	}

	@Override
	@Optional
	public void setStatic(final Float value) throws StatusException {
		final UaProperty n = getStaticNode();
		if (n == null) {
			throw new RuntimeException(
					"Setting Static failed, the Optional node does not exist)");
		}
		((UaVariable) n).setValue(value);
	}

	/**
	 * Actual is a data-item component, not a property. Although it is mandatory, the getter still
	 * returns null if the node is not found.
	 */
	@Override
	@Mandatory
	public DataItemType getActualNode() {
		final QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "Actual");
		return (DataItemType) getComponent(browseName);
	}

	@Override
	@Mandatory
	public Float getActual() {
		final DataItemType n = getActualNode();
		if (n == null) {
			return null;
		}
		final Object value = ((UaVariable) n).getValue().getValue().getValue();
		return (Float) value;
	}

	@Override
	@Mandatory
	public void setActual(final Float value) throws StatusException {
		final DataItemType n = getActualNode();
		if (n == null) {
			throw new RuntimeException(
					"Setting Actual failed, the Optional node does not exist)");
		}
		((UaVariable) n).setValue(value);
	}

	/**
	 * Reference is an optional component whose value is a NodeId.
	 */
	@Override
	@Optional
	public ValueReferenceType getReferenceNode() {
		final QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "Reference");
		return (ValueReferenceType) getComponent(browseName);
	}

	/**
	 * Returns the stored NodeId as is, without resolving or browsing the node it names.
	 */
	@Override
	@Optional
	public NodeId getReference() {
		final ValueReferenceType n = getReferenceNode();
		if (n == null) {
			return null;
		}
		final Object value = ((UaVariable) n).getValue().getValue().getValue();
		return (NodeId) value;
	}

	@Override
	@Optional
	public void setReference(final NodeId value) throws StatusException {
		final ValueReferenceType n = getReferenceNode();
		if (n == null) {
			throw new RuntimeException(
					"Setting Reference failed, the Optional node does not exist)");
		}
		((UaVariable) n).setValue(value);
	}

	/**
	 * Valid is a mandatory Boolean component. Its getter returns null when the node is missing,
	 * and its setter throws RuntimeException in that case.
	 */
	@Override
	@Mandatory
	public BaseDataVariableType getValidNode() {
		final QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "Valid");
		return (BaseDataVariableType) getComponent(browseName);
	}

	@Override
	@Mandatory
	public Boolean isValid() {
		final BaseDataVariableType n = getValidNode();
		if (n == null) {
			return null;
		}
		final Object value = ((UaVariable) n).getValue().getValue().getValue();
		return (Boolean) value;
	}

	@Override
	@Mandatory
	public void setValid(final Boolean value) throws StatusException {
		final BaseDataVariableType n = getValidNode();
		if (n == null) {
			throw new RuntimeException(
					"Setting Valid failed, the Optional node does not exist)");
		}
		((UaVariable) n).setValue(value);
	}
}
