/*
 * Reads and writes the values of one recording object in an OPC UA server's address space and
 * invokes its SetConfiguration method, as a client-side proxy built on the Prosys SDK's
 * BaseObjectTypeImpl. Every accessor first finds its child node by browse name in the model's
 * namespace, using getProperty for properties and getComponent for components. Value getters then
 * unwrap the node's DataValue and Variant and cast the content, while setters hand the new value
 * to setValue. The class declares no fields of its own, so every lookup and write goes through the
 * address space and node identity passed to the superclass.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.DateTime;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedLong;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;

import de.telranix.pasw.device.umg801.opc.model.RecordingActivationType;
import de.telranix.pasw.device.umg801.opc.model.RecordingAlgorithm;
import de.telranix.pasw.device.umg801.opc.model.RecordingDataAccessType;
import de.telranix.pasw.device.umg801.opc.model.RecordingExtremals;
import de.telranix.pasw.device.umg801.opc.model.RecordingState;
import de.telranix.pasw.device.umg801.opc.model.RecordingType;
import de.telranix.pasw.device.umg801.opc.model.RecordingValue;

/**
 * Binds this proxy class to the type definition node with numeric id 4 in the model namespace,
 * which is named by URI rather than by a server-assigned index.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=4")
public abstract class RecordingTypeImplBase extends
		com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl implements
		RecordingType {
	/**
	 * Protected, so only subclasses construct it; all four arguments go unchanged to the SDK base,
	 * which later resolves every child lookup against this node and address space.
	 */
	protected RecordingTypeImplBase(AddressSpace addressSpace, NodeId nodeId,
			QualifiedName browseName, LocalizedText displayName) {
		super(addressSpace, nodeId, browseName, displayName);
	}

	@Override
	@Mandatory
	public UaProperty getConfigurationIdNode() {
		// Builds the browse name from the namespace URI rather than from a fixed index, so the
		// lookup keeps working whatever index the server assigns to that namespace.
		final QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "ConfigurationId");
		// Looks only among this node's properties; if the server does not expose ConfigurationId,
		// the result is null and the getter and setter below handle that case.
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public UnsignedInteger getConfigurationId() {
		final UaProperty node = getConfigurationIdNode();
		// Returning null for a missing node means callers cannot tell an absent node from a node
		// whose value is null.
		if (node == null) {
			return null;
		}
		// Unwraps in three steps: UaVariable.getValue gives a DataValue, its getValue gives a
		// Variant, and that Variant's getValue gives the raw Java object.
		final Object value = ((UaVariable) node).getValue().getValue()
				.getValue();
		// Throws ClassCastException if the server stores a different type, for example a plain
		// Integer instead of UnsignedInteger.
		return (UnsignedInteger) value;
	}

	@Override
	@Mandatory
	public void setConfigurationId(UnsignedInteger value)
			throws StatusException {
		// Unlike the getter, a missing node is an error here: an unchecked RuntimeException is
		// thrown before any write is tried, while a failed write surfaces as the declared
		// StatusException.
		final UaProperty node = getConfigurationIdNode();
		if (node == null) {
			throw new RuntimeException(
					"Setting ConfigurationId failed, the Optional node does not exist)");
		}
		((UaVariable) node).setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getCreatedAtNode() {
		final QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "CreatedAt");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public DateTime getCreatedAt() {
		final UaProperty node = getCreatedAtNode();
		if (node == null) {
			return null;
		}
		final Object value = ((UaVariable) node).getValue().getValue()
				.getValue();
		return (DateTime) value;
	}

	@Override
	@Mandatory
	public void setCreatedAt(DateTime value)
			throws StatusException {
		final UaProperty node = getCreatedAtNode();
		if (node == null) {
			throw new RuntimeException(
					"Setting CreatedAt failed, the Optional node does not exist)");
		}
		((UaVariable) node).setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getDescriptionNode() {
		final QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "Description");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public LocalizedText getDescription() {
		final UaProperty node = getDescriptionNode();
		if (node == null) {
			return null;
		}
		final Object value = ((UaVariable) node).getValue().getValue()
				.getValue();
		return (LocalizedText) value;
	}

	@Override
	@Mandatory
	public void setDescription(String value) throws StatusException {
		final UaProperty node = getDescriptionNode();
		if (node == null) {
			throw new RuntimeException(
					"Setting Description failed, the Optional node does not exist)");
		}
		((UaVariable) node).setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getIdNode() {
		final QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "Id");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public UnsignedInteger getId() {
		final UaProperty node = getIdNode();
		if (node == null) {
			return null;
		}
		final Object value = ((UaVariable) node).getValue().getValue()
				.getValue();
		return (UnsignedInteger) value;
	}

	@Override
	@Mandatory
	public void setId(UnsignedInteger value)
			throws StatusException {
		final UaProperty node = getIdNode();
		if (node == null) {
			throw new RuntimeException(
					"Setting Id failed, the Optional node does not exist)");
		}
		((UaVariable) node).setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getNameNode() {
		final QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "Name");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public String getName() {
		final UaProperty node = getNameNode();
		if (node == null) {
			return null;
		}
		final Object value = ((UaVariable) node).getValue().getValue()
				.getValue();
		return (String) value;
	}

	@Override
	@Mandatory
	public void setName(String value) throws StatusException {
		final UaProperty node = getNameNode();
		if (node == null) {
			throw new RuntimeException(
					"Setting Name failed, the Optional node does not exist)");
		}
		((UaVariable) node).setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getQuotaNode() {
		// Quota is read through the same property path; its getter casts to Float, so a value
		// stored as Double on the server would fail the cast.
		final QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "Quota");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public Float getQuota() {
		final UaProperty node = getQuotaNode();
		if (node == null) {
			return null;
		}
		final Object value = ((UaVariable) node).getValue().getValue()
				.getValue();
		return (Float) value;
	}

	@Override
	@Mandatory
	public void setQuota(Float value)
			throws StatusException {
		final UaProperty node = getQuotaNode();
		if (node == null) {
			throw new RuntimeException(
					"Setting Quota failed, the Optional node does not exist)");
		}
		((UaVariable) node).setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getQuotaCountNode() {
		// QuotaCount and QuotaPeriod hold UnsignedLong values, which cover the full unsigned
		// 64-bit range that a Java long cannot.
		final QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "QuotaCount");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public UnsignedLong getQuotaCount() {
		final UaProperty node = getQuotaCountNode();
		if (node == null) {
			return null;
		}
		final Object value = ((UaVariable) node).getValue().getValue()
				.getValue();
		return (UnsignedLong) value;
	}

	@Override
	@Mandatory
	public void setQuotaCount(UnsignedLong value)
			throws StatusException {
		final UaProperty node = getQuotaCountNode();
		if (node == null) {
			throw new RuntimeException(
					"Setting QuotaCount failed, the Optional node does not exist)");
		}
		((UaVariable) node).setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getQuotaPeriodNode() {
		final QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "QuotaPeriod");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public UnsignedLong getQuotaPeriod() {
		final UaProperty node = getQuotaPeriodNode();
		if (node == null) {
			return null;
		}
		final Object value = ((UaVariable) node).getValue().getValue()
				.getValue();
		return (UnsignedLong) value;
	}

	@Override
	@Mandatory
	public void setQuotaPeriod(UnsignedLong value)
			throws StatusException {
		final UaProperty node = getQuotaPeriodNode();
		if (node == null) {
			throw new RuntimeException(
					"Setting QuotaPeriod failed, the Optional node does not exist)");
		}
		((UaVariable) node).setValue(value);
	}

	@Override
	@Mandatory
	public com.prosysopc.ua.types.opcua.BaseDataVariableType getCountNode() {
		final QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "Count");
		// Count is a component rather than a property, so it is found with getComponent and cast
		// to BaseDataVariableType; the cast fails if the child with that name is some other node
		// type.
		return (com.prosysopc.ua.types.opcua.BaseDataVariableType) getComponent(
				browseName);
	}

	@Override
	@Mandatory
	public UnsignedInteger getCount() {
		final com.prosysopc.ua.types.opcua.BaseDataVariableType node = getCountNode();
		if (node == null) {
			return null;
		}
		// Once the node is found, the same DataValue, Variant and object unwrapping as for the
		// properties applies.
		final Object value = ((UaVariable) node).getValue().getValue()
				.getValue();
		return (UnsignedInteger) value;
	}

	@Override
	@Mandatory
	public void setCount(UnsignedInteger value)
			throws StatusException {
		final com.prosysopc.ua.types.opcua.BaseDataVariableType node = getCountNode();
		if (node == null) {
			throw new RuntimeException(
					"Setting Count failed, the Optional node does not exist)");
		}
		((UaVariable) node).setValue(value);
	}

	@Override
	@Mandatory
	public com.prosysopc.ua.types.opcua.BaseDataVariableType getStateNode() {
		final QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "State");
		return (com.prosysopc.ua.types.opcua.BaseDataVariableType) getComponent(
				browseName);
	}

	@Override
	@Mandatory
	public RecordingState getState() {
		final com.prosysopc.ua.types.opcua.BaseDataVariableType node = getStateNode();
		if (node == null) {
			return null;
		}
		// The Variant is kept instead of being unwrapped, because an OPC UA enumeration travels as
		// an integer and a direct cast to RecordingState would fail.
		final Variant value = ((UaVariable) node).getValue().getValue();
		// asEnum maps the integer in the Variant onto the matching RecordingState constant.
		return value.asEnum(RecordingState.class);
	}

	@Override
	@Mandatory
	public void setState(RecordingState value)
			throws StatusException {
		// The RecordingState constant is passed to setValue unchanged, with no conversion to an
		// integer in this method.
		final com.prosysopc.ua.types.opcua.BaseDataVariableType node = getStateNode();
		if (node == null) {
			throw new RuntimeException(
					"Setting State failed, the Optional node does not exist)");
		}
		((UaVariable) node).setValue(value);
	}

	@Override
	@Mandatory
	public RecordingActivationType getActivationNode() {
		final QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "Activation");
		// Activation is a typed child object with no value accessor here; callers navigate into
		// the returned RecordingActivationType for its contents.
		return (RecordingActivationType) getComponent(browseName);
	}

	@Override
	@Mandatory
	public RecordingDataAccessType getDataNode() {
		final QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "Data");
		// Returns the Data child as a RecordingDataAccessType, found by browse name and cast like
		// the other components.
		return (RecordingDataAccessType) getComponent(browseName);
	}

	@Override
	@Mandatory
	public UaMethod getSetConfigurationNode() {
		final QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "SetConfiguration");
		// Exposes the method node itself, for example to inspect its arguments; the invocation
		// below needs only the node's id.
		return (UaMethod) getComponent(browseName);
	}

	/**
	 * Edits the recording configuration.
	 *
	 * @return the new configuration id
	 */
	@Override
	public UnsignedInteger setConfiguration(
			final UnsignedInteger interval,
			final DateTime alignTo,
			final RecordingAlgorithm algorithm,
			final RecordingExtremals extremals,
			final RecordingValue[] values)
			throws MethodCallStatusException, ServiceException {
		// The method's NodeId is looked up again on every call and is not cached.
		final NodeId methodId = getComponentId(getQualifiedName(
				"https://opc.telranix.de/umg801/public", "SetConfiguration"));
		// Runs the method on this object; the five inputs are sent in this order, which must match
		// the input arguments the server declares for SetConfiguration.
		return call(methodId,
				new MethodArgumentTransformer<UnsignedInteger>() {
					@Override
					public UnsignedInteger fromVariantArray(
							Variant[] outputValues) {
						// Uses only the first output argument; for example, outputs
						// [Variant(UnsignedInteger 12)] yield 12 as the new configuration id.
						return (UnsignedInteger) (outputValues[0].getValue());
					}
				}, interval, alignTo, algorithm, extremals, values);
	}

	/**
	 * Edits the recording configuration asynchronously.
	 *
	 * @return an AsyncResult containing the new configuration id
	 */
	public AsyncResult<? extends UnsignedInteger> setConfigurationAsync(
			final UnsignedInteger interval,
			final DateTime alignTo,
			final RecordingAlgorithm algorithm,
			final RecordingExtremals extremals,
			final RecordingValue[] values) {
		// Resolves the same method id as the blocking variant; this version declares no checked
		// exceptions, so failures reach the caller through the returned AsyncResult.
		final NodeId methodId = getComponentId(getQualifiedName(
				"https://opc.telranix.de/umg801/public", "SetConfiguration"));
		// The transformer runs only once the server's response arrives, turning the outputs into
		// the AsyncResult's value.
		return callAsync(methodId,
				new MethodArgumentTransformer<UnsignedInteger>() {
					@Override
					public UnsignedInteger fromVariantArray(
							Variant[] outputValues) {
						// Same extraction as the blocking call, taking the first output argument
						// as the configuration id.
						return (UnsignedInteger) (outputValues[0].getValue());
					}
				}, interval, alignTo, algorithm, extremals, values);
	}
}
