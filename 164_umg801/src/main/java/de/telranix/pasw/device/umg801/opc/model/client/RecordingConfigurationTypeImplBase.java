/*
 * Gives client code typed read and write access to the child variables of a recording
 * configuration object in an OPC UA address space. Each value has a node getter that looks the
 * child up by browse name in the model's namespace. Its getter and setter both go through that
 * node getter, so the lookup is repeated on every call and nothing is held in fields. Getters
 * return null when the child is missing, while setters throw a RuntimeException instead. All
 * children except Count are looked up as properties.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.DateTime;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.RecordingAlgorithm;
import de.telranix.pasw.device.umg801.opc.model.RecordingConfigurationType;
import de.telranix.pasw.device.umg801.opc.model.RecordingExtremals;
import de.telranix.pasw.device.umg801.opc.model.RecordingValueInfo;

/**
 * <html>
 * 			<h1>RecordingConfigurationType Declaration</h1>
 * 			<p>A helper class for working with the {@link RecordingConfigurationType}.</p>
 * 		</html>
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1004")
public abstract class RecordingConfigurationTypeImplBase extends BaseObjectTypeImpl
		implements RecordingConfigurationType {
	/**
	 * Only passes the node's identity to the base class; no child values are fetched here, because
	 * each accessor looks its child up when called.
	 */
	protected RecordingConfigurationTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
			LocalizedText displayName) {
		super(addressSpace, nodeId, browseName, displayName);
	}

	@Override
	@Mandatory
	public UaProperty getAlgorithmNode() {
		// The browse name pairs the model namespace URI with the child name, so a child under
		// another namespace or spelling will not match this lookup.
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Algorithm");
		return (UaProperty) getProperty(browseName);
	}

	@Override
	@Mandatory
	public RecordingAlgorithm getAlgorithm() {
		UaProperty child = getAlgorithmNode();
		if (child == null) {
			return null;
		}
		// Unlike the other getters, this one keeps the Variant and converts it with asEnum, since
		// an OPC UA enumeration value arrives as an integer rather than as a RecordingAlgorithm
		// instance.
		Variant value = ((UaVariable) child).getValue().getValue();
		return (RecordingAlgorithm) value.asEnum(RecordingAlgorithm.class);
	}

	@Override
	@Mandatory
	public void setAlgorithm(RecordingAlgorithm value) throws StatusException {
		UaProperty child = getAlgorithmNode();
		if (child == null) {
			// A missing node is an error for writes, whereas the matching getter returns null;
			// callers facing a possibly incomplete object can test getAlgorithmNode for null
			// first.
			throw new RuntimeException("Setting Algorithm failed, the Optional node does not exist)");
		}
		((UaVariable) child).setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getAlignToNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "AlignTo");
		return (UaProperty) getProperty(browseName);
	}

	@Override
	@Mandatory
	public DateTime getAlignTo() {
		UaProperty child = getAlignToNode();
		if (child == null) {
			return null;
		}
		// Unwraps the DataValue, then its Variant, down to the raw Java object; the cast throws
		// ClassCastException if the variable holds another type.
		Object value = ((UaVariable) child).getValue().getValue().getValue();
		return (DateTime) value;
	}

	@Override
	@Mandatory
	public void setAlignTo(DateTime value) throws StatusException {
		UaProperty child = getAlignToNode();
		if (child == null) {
			throw new RuntimeException("Setting AlignTo failed, the Optional node does not exist)");
		}
		((UaVariable) child).setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getCreatedAtNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "CreatedAt");
		return (UaProperty) getProperty(browseName);
	}

	@Override
	@Mandatory
	public DateTime getCreatedAt() {
		UaProperty child = getCreatedAtNode();
		if (child == null) {
			return null;
		}
		Object value = ((UaVariable) child).getValue().getValue().getValue();
		return (DateTime) value;
	}

	@Override
	@Mandatory
	public void setCreatedAt(DateTime value) throws StatusException {
		UaProperty child = getCreatedAtNode();
		if (child == null) {
			throw new RuntimeException("Setting CreatedAt failed, the Optional node does not exist)");
		}
		((UaVariable) child).setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getExtremalsNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Extremals");
		return (UaProperty) getProperty(browseName);
	}

	@Override
	@Mandatory
	public RecordingExtremals getExtremals() {
		UaProperty child = getExtremalsNode();
		if (child == null) {
			return null;
		}
		// The structure must already be decoded as RecordingExtremals; a value of any other class
		// fails at this cast rather than returning null.
		Object value = ((UaVariable) child).getValue().getValue().getValue();
		return (RecordingExtremals) value;
	}

	@Override
	@Mandatory
	public void setExtremals(RecordingExtremals value) throws StatusException {
		UaProperty child = getExtremalsNode();
		if (child == null) {
			throw new RuntimeException("Setting Extremals failed, the Optional node does not exist)");
		}
		((UaVariable) child).setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getIdNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Id");
		return (UaProperty) getProperty(browseName);
	}

	@Override
	@Mandatory
	public UnsignedInteger getId() {
		UaProperty child = getIdNode();
		if (child == null) {
			return null;
		}
		// UnsignedInteger is the SDK's wrapper for an unsigned 32-bit value, since Java's int
		// cannot hold the upper half of that range.
		Object value = ((UaVariable) child).getValue().getValue().getValue();
		return (UnsignedInteger) value;
	}

	@Override
	@Mandatory
	public void setId(UnsignedInteger value) throws StatusException {
		UaProperty child = getIdNode();
		if (child == null) {
			throw new RuntimeException("Setting Id failed, the Optional node does not exist)");
		}
		((UaVariable) child).setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getIntervalNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Interval");
		return (UaProperty) getProperty(browseName);
	}

	@Override
	@Mandatory
	public UnsignedInteger getInterval() {
		UaProperty child = getIntervalNode();
		if (child == null) {
			return null;
		}
		Object value = ((UaVariable) child).getValue().getValue().getValue();
		return (UnsignedInteger) value;
	}

	@Override
	@Mandatory
	public void setInterval(UnsignedInteger value) throws StatusException {
		UaProperty child = getIntervalNode();
		if (child == null) {
			throw new RuntimeException("Setting Interval failed, the Optional node does not exist)");
		}
		((UaVariable) child).setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getValuesNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Values");
		return (UaProperty) getProperty(browseName);
	}

	@Override
	@Mandatory
	public RecordingValueInfo[] getValues() {
		UaProperty child = getValuesNode();
		if (child == null) {
			return null;
		}
		Object value = ((UaVariable) child).getValue().getValue().getValue();
		// The array is returned exactly as the variable's value object; an array decoded with a
		// different element type fails this cast.
		return (RecordingValueInfo[]) value;
	}

	@Override
	@Mandatory
	public void setValues(RecordingValueInfo[] value) throws StatusException {
		UaProperty child = getValuesNode();
		if (child == null) {
			throw new RuntimeException("Setting Values failed, the Optional node does not exist)");
		}
		((UaVariable) child).setValue(value);
	}

	@Override
	@Mandatory
	public BaseDataVariableType getCountNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Count");
		// Unlike the other children, Count is looked up among components rather than properties
		// and is typed as a data variable, so changing this to getProperty would change which
		// child is found.
		return (BaseDataVariableType) getComponent(browseName);
	}

	@Override
	@Mandatory
	public UnsignedInteger getCount() {
		BaseDataVariableType child = getCountNode();
		if (child == null) {
			return null;
		}
		// The cast to UaVariable is only needed to reach the value accessor; the value is then
		// unwrapped the same way as for the property-based children.
		Object value = ((UaVariable) child).getValue().getValue().getValue();
		return (UnsignedInteger) value;
	}

	@Override
	@Mandatory
	public void setCount(UnsignedInteger value) throws StatusException {
		BaseDataVariableType child = getCountNode();
		if (child == null) {
			// Same rule as the other setters: writing to a missing Count node throws instead of
			// being ignored.
			throw new RuntimeException("Setting Count failed, the Optional node does not exist)");
		}
		((UaVariable) child).setValue(value);
	}
}
