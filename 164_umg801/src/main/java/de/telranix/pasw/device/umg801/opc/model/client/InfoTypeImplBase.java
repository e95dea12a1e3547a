/*
 * Gives a client a typed view of a remote OPC UA object that carries seven device-information
 * properties: Description, HardwareVersion, Name, ProductionNumber, SerialNumber, SoftwareVersion
 * and SoftwareVersionString. Each property uses three members. A node method builds a browse name
 * in the model namespace and asks the inherited getProperty for the matching child. A getter reads
 * that node's value and casts it to the Java type. A setter writes through the same node. Each
 * call repeats the lookup, so no node or value is cached in this class. The class is abstract, so
 * it is created only through a subclass.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedLong;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.InfoType;
import de.telranix.pasw.device.umg801.opc.model.SemanticVersion;

/**
 * The base implementation class for client-side type class InfoType.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=125")
public abstract class InfoTypeImplBase extends BaseObjectTypeImpl implements InfoType {

	/**
	 * Hands the node identity unchanged to the SDK base; the child properties are found later by
	 * browse name, not here.
	 */
	protected InfoTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
			LocalizedText displayName) {
		super(addressSpace, nodeId, browseName, displayName);
	}

	@Override
	@Mandatory
	public UaProperty getDescriptionNode() {
		// The name is qualified with the model namespace, so a "Description" child from any other
		// namespace does not match.
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Description");
		// Returns null when the object has no such child; every getter and setter below checks for
		// that.
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public LocalizedText getDescription() {
		final UaProperty n = getDescriptionNode();
		// A missing property gives null instead of an exception, the same as a property whose
		// value is null.
		if (n == null)
			return null;
		// Unwraps DataValue, then Variant, then the raw object; if the server holds another type
		// for this node, the cast throws ClassCastException.
		return (LocalizedText) ((UaVariable) n).getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setDescription(String v) throws StatusException {
		final UaProperty n = getDescriptionNode();
		// Setters fail loudly on a missing node with an unchecked exception, while the matching
		// getters only return null.
		if (n == null) {
			// A StatusException from the write itself is still thrown unchanged by the next line.
			throw new RuntimeException("Setting Description failed, the Optional node does not exist)");
		}
		((UaVariable) n).setValue(v);
	}

	@Override
	@Mandatory
	public UaProperty getHardwareVersionNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "HardwareVersion");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public UnsignedLong getHardwareVersion() {
		final UaProperty n = getHardwareVersionNode();
		if (n == null)
			return null;
		// The value is the unsigned 64-bit wrapper, so readings above Long.MAX_VALUE come through
		// without turning negative.
		return (UnsignedLong) ((UaVariable) n).getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setHardwareVersion(UnsignedLong v) throws StatusException {
		final UaProperty n = getHardwareVersionNode();
		if (n == null) {
			// Same rule as setDescription: no node gives an unchecked exception, and no write is
			// attempted.
			throw new RuntimeException("Setting HardwareVersion failed, the Optional node does not exist)");
		}
		((UaVariable) n).setValue(v);
	}

	@Override
	@Mandatory
	public UaProperty getNameNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Name");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public String getName() {
		final UaProperty n = getNameNode();
		if (n == null)
			return null;
		// Any non-String value, such as a LocalizedText, fails this cast.
		return (String) ((UaVariable) n).getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setName(String v) throws StatusException {
		final UaProperty n = getNameNode();
		if (n == null) {
			throw new RuntimeException("Setting Name failed, the Optional node does not exist)");
		}
		((UaVariable) n).setValue(v);
	}

	@Override
	@Mandatory
	public UaProperty getProductionNumberNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ProductionNumber");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public UnsignedLong getProductionNumber() {
		final UaProperty n = getProductionNumberNode();
		if (n == null)
			return null;
		return (UnsignedLong) ((UaVariable) n).getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setProductionNumber(UnsignedLong v) throws StatusException {
		final UaProperty n = getProductionNumberNode();
		if (n == null) {
			throw new RuntimeException("Setting ProductionNumber failed, the Optional node does not exist)");
		}
		((UaVariable) n).setValue(v);
	}

	@Override
	@Mandatory
	public UaProperty getSerialNumberNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "SerialNumber");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public UnsignedLong getSerialNumber() {
		final UaProperty n = getSerialNumberNode();
		if (n == null)
			return null;
		return (UnsignedLong) ((UaVariable) n).getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setSerialNumber(UnsignedLong v) throws StatusException {
		final UaProperty n = getSerialNumberNode();
		if (n == null) {
			throw new RuntimeException("Setting SerialNumber failed, the Optional node does not exist)");
		}
		((UaVariable) n).setValue(v);
	}

	@Override
	@Mandatory
	public UaProperty getSoftwareVersionNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "SoftwareVersion");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public SemanticVersion getSoftwareVersion() {
		final UaProperty n = getSoftwareVersionNode();
		if (n == null)
			return null;
		// The value is expected to be already decoded into the model's SemanticVersion structure;
		// a raw ExtensionObject would fail this cast.
		return (SemanticVersion) ((UaVariable) n).getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setSoftwareVersion(SemanticVersion v) throws StatusException {
		final UaProperty n = getSoftwareVersionNode();
		if (n == null) {
			throw new RuntimeException("Setting SoftwareVersion failed, the Optional node does not exist)");
		}
		((UaVariable) n).setValue(v);
	}

	@Override
	@Mandatory
	public UaProperty getSoftwareVersionStringNode() {
		// The browse name is the full "SoftwareVersionString", which is separate from the
		// "SoftwareVersion" node, so the two properties are read and written on their own.
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
				"SoftwareVersionString");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public String getSoftwareVersionString() {
		final UaProperty n = getSoftwareVersionStringNode();
		if (n == null)
			return null;
		return (String) ((UaVariable) n).getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setSoftwareVersionString(String v) throws StatusException {
		final UaProperty n = getSoftwareVersionStringNode();
		if (n == null) {
			throw new RuntimeException("Setting SoftwareVersionString failed, the Optional node does not exist)");
		}
		((UaVariable) n).setValue(v);
	}
}
