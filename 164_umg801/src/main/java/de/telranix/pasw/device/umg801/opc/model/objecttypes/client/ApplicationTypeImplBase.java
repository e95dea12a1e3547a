/*
 * Gives an OPC UA client typed read and write access to the children of a remote application
 * object: the Id, InstalledDateTime, Name, PreviousVersion and Version properties, the State
 * variable, and the Data and LogFile components. Each accessor first resolves its child by browse
 * name in the model namespace, either as a property or as a component, and then reads or writes
 * that child's value. Getters return null when the child is absent, while setters throw an
 * unchecked exception in that case. The class is abstract, so it is used through a subclass.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.DateTime;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedLong;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.datatypes.ApplicationState;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.ApplicationDataType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.ApplicationType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.LogFileType;

/**
 * Binds the class to the object type with numeric id 7 in the model namespace, so the SDK can
 * match this implementation to instances of that type.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=7")
public abstract class ApplicationTypeImplBase extends BaseObjectTypeImpl implements ApplicationType {

	/**
	 * The SDK's construction parameters are passed straight to the base object.
	 */
	protected ApplicationTypeImplBase(UaNode.Parameters parameters) {
		super(parameters);
	}

	/**
	 * Looks the Id child up through its property reference and returns null when the instance has
	 * no such property.
	 */
	@Override
	@Mandatory
	public UaProperty getIdNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Id");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public UnsignedLong getId() {
		UaProperty node = getIdNode();
		if (node == null)
			return null;
		// The chain unwraps the DataValue, then the Variant, then the raw object. The cast throws
		// ClassCastException if the server holds another type, and an empty Variant yields null.
		return (UnsignedLong) ((UaVariable)node).getValue().getValue().getValue();
	}

	/**
	 * A missing node raises an unchecked RuntimeException, while a write the server rejects
	 * surfaces as the declared StatusException.
	 */
	@Override
	@Mandatory
	public void setId(UnsignedLong value) throws StatusException {
		UaProperty node = getIdNode();
		if (node == null)
			throw new RuntimeException("Setting Id failed, the Optional node does not exist)");
		((UaVariable)node).setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getInstalledDateTimeNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "InstalledDateTime");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public DateTime getInstalledDateTime() {
		UaProperty node = getInstalledDateTimeNode();
		if (node == null)
			return null;
		return (DateTime) ((UaVariable)node).getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setInstalledDateTime(DateTime value) throws StatusException {
		UaProperty node = getInstalledDateTimeNode();
		if (node == null)
			throw new RuntimeException("Setting InstalledDateTime failed, the Optional node does not exist)");
		((UaVariable)node).setValue(value);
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
		UaProperty node = getNameNode();
		if (node == null)
			return null;
		return (String) ((UaVariable)node).getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setName(String value) throws StatusException {
		UaProperty node = getNameNode();
		if (node == null)
			throw new RuntimeException("Setting Name failed, the Optional node does not exist)");
		((UaVariable)node).setValue(value);
	}

	/**
	 * PreviousVersion is optional, so on instances without it the getter returns null and the
	 * setter throws.
	 */
	@Override
	@Optional
	public UaProperty getPreviousVersionNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "PreviousVersion");
		return getProperty(browseName);
	}

	@Override
	@Optional
	public UnsignedInteger getPreviousVersion() {
		UaProperty node = getPreviousVersionNode();
		if (node == null)
			return null;
		return (UnsignedInteger) ((UaVariable)node).getValue().getValue().getValue();
	}

	@Override
	@Optional
	public void setPreviousVersion(UnsignedInteger value) throws StatusException {
		UaProperty node = getPreviousVersionNode();
		if (node == null)
			throw new RuntimeException("Setting PreviousVersion failed, the Optional node does not exist)");
		((UaVariable)node).setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getVersionNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Version");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public UnsignedInteger getVersion() {
		UaProperty node = getVersionNode();
		if (node == null)
			return null;
		return (UnsignedInteger) ((UaVariable)node).getValue().getValue().getValue();
	}

	@Override
	@Mandatory
	public void setVersion(UnsignedInteger value) throws StatusException {
		UaProperty node = getVersionNode();
		if (node == null)
			throw new RuntimeException("Setting Version failed, the Optional node does not exist)");
		((UaVariable)node).setValue(value);
	}

	/**
	 * State is a component rather than a property, so it is resolved with getComponent and cast to
	 * a data variable; a child of another node class fails the cast.
	 */
	@Override
	@Mandatory
	public BaseDataVariableType getStateNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "State");
		return (BaseDataVariableType)getComponent(browseName);
	}

	@Override
	@Mandatory
	public ApplicationState getState() {
		BaseDataVariableType node = getStateNode();
		if (node == null)
			return null;
		// The Variant holds the enumeration's numeric value, and asEnum maps it to the matching
		// ApplicationState constant.
		Variant value = ((UaVariable)node).getValue().getValue();
		return (ApplicationState) value.asEnum(ApplicationState.class);
	}

	@Override
	@Mandatory
	public void setState(ApplicationState value) throws StatusException {
		BaseDataVariableType node = getStateNode();
		if (node == null)
			throw new RuntimeException("Setting State failed, the Optional node does not exist)");
		((UaVariable)node).setValue(value);
	}

	/**
	 * Data and LogFile are object components with no value of their own, so only node getters
	 * exist for them, and callers navigate into the returned objects.
	 */
	@Override
	@Mandatory
	public ApplicationDataType getDataNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Data");
		return (ApplicationDataType)getComponent(browseName);
	}

	@Override
	@Mandatory
	public LogFileType getLogFileNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "LogFile");
		return (LogFileType)getComponent(browseName);
	}

}
