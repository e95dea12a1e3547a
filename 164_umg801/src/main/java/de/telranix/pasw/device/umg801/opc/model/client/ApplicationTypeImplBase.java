package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.DateTime;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedLong;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.ApplicationDataType;
import de.telranix.pasw.device.umg801.opc.model.ApplicationState;
import de.telranix.pasw.device.umg801.opc.model.ApplicationType;
import de.telranix.pasw.device.umg801.opc.model.LogFileType;

/**
 * This class implements the ApplicationType interface.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=7")
public abstract class ApplicationTypeImplBase extends BaseObjectTypeImpl implements ApplicationType {
	
	/**
	 * Passes the node attributes unchanged; every property below is looked up on each access, and
	 * none is stored here.
	 */
	protected ApplicationTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
			LocalizedText displayName) {
		super(addressSpace, nodeId, browseName, displayName);
	}

	/**
	 * @return the Description node
	 */
	@Override
	@Mandatory
	public UaProperty getDescriptionNode() {
		// Description, Id, InstalledDateTime, Name, PreviousVersion and Version are property
		// children found with getProperty; State, Data and LogFile are components found with
		// getComponent.
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Description");
		return getProperty(browseName);
	}

	/**
	 * @return the value of the Description node
	 */
	@Override
	@Mandatory
	public LocalizedText getDescription() {
		UaProperty node = getDescriptionNode();
		// A missing property gives null rather than an exception, so callers must check even for
		// mandatory properties.
		if (node == null) return null;
		// Unwraps DataValue, then Variant, then the raw object; the cast throws ClassCastException
		// if the server holds another data type here.
		return (LocalizedText)((UaVariable)node).getValue().getValue().getValue();
	}

	/**
	 * Set the value of the Description node
	 * 
	 * @param description the value.
	 * @throws StatusException
	 */
	@Override
	@Mandatory
	public void setDescription(String description) throws StatusException {
		// The setter takes a plain String while the getter returns LocalizedText; the conversion
		// is left to setValue.
		UaProperty node = getDescriptionNode();
		// Unlike the getter, a missing node is an unchecked error here, not a silent no-op.
		if (node == null)
			throw new RuntimeException("Setting Description failed, the Optional node does not exist)");
		((UaVariable)node).setValue(description);
	}

	/**
	 * @return the Id node
	 */
	@Override
	@Mandatory
	public UaProperty getIdNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Id");
		return getProperty(browseName);
	}

	/**
	 * @return the value of the Id node
	 */
	@Override
	@Mandatory
	public UnsignedLong getId() {
		UaProperty node = getIdNode();
		if (node == null) return null;
		// Id is read as a 64-bit unsigned value and cast to UnsignedLong.
		return (UnsignedLong)((UaVariable)node).getValue().getValue().getValue();
	}

	/**
	 * Set the value of the Id node
	 * 
	 * @param id the value.
	 * @throws StatusException
	 */
	@Override
	@Mandatory
	public void setId(UnsignedLong id) throws StatusException {
		UaProperty node = getIdNode();
		if (node == null)
			throw new RuntimeException("Setting Id failed, the Optional node does not exist)");
		((UaVariable)node).setValue(id);
	}

	/**
	 * @return the InstalledDateTime node
	 */
	@Override
	@Mandatory
	public UaProperty getInstalledDateTimeNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "InstalledDateTime");
		return getProperty(browseName);
	}

	/**
	 * @return the value of the InstalledDateTime node
	 */
	@Override
	@Mandatory
	public DateTime getInstalledDateTime() {
		UaProperty node = getInstalledDateTimeNode();
		if (node == null) return null;
		// InstalledDateTime is cast to the SDK DateTime type, not a Java time class.
		return (DateTime)((UaVariable)node).getValue().getValue().getValue();
	}

	/**
	 * Set the value of the InstalledDateTime node
	 * 
	 * @param installedDateTime the value.
	 * @throws StatusException
	 */
	@Override
	@Mandatory
	public void setInstalledDateTime(DateTime installedDateTime) throws StatusException {
		UaProperty node = getInstalledDateTimeNode();
		if (node == null)
			throw new RuntimeException("Setting InstalledDateTime failed, the Optional node does not exist)");
		((UaVariable)node).setValue(installedDateTime);
	}

	/**
	 * @return the Name node
	 */
	@Override
	@Mandatory
	public UaProperty getNameNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Name");
		return getProperty(browseName);
	}

	/**
	 * @return the value of the Name node
	 */
	@Override
	@Mandatory
	public String getName() {
		UaProperty node = getNameNode();
		if (node == null) return null;
		return (String)((UaVariable)node).getValue().getValue().getValue();
	}

	/**
	 * Set the value of the Name node
	 * 
	 * @param name the value.
	 * @throws StatusException
	 */
	@Override
	@Mandatory
	public void setName(String name) throws StatusException {
		UaProperty node = getNameNode();
		if (node == null)
			throw new RuntimeException("Setting Name failed, the Optional node does not exist)");
		((UaVariable)node).setValue(name);
	}

	/**
	 * @return the PreviousVersion node
	 */
	@Override
	@Optional
	public UaProperty getPreviousVersionNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "PreviousVersion");
		return getProperty(browseName);
	}

	/**
	 * @return the value of the PreviousVersion node
	 */
	@Override
	@Optional
	public UnsignedInteger getPreviousVersion() {
		UaProperty node = getPreviousVersionNode();
		if (node == null) return null;
		// PreviousVersion is optional, so null here is a normal result, not only a sign of error.
		return (UnsignedInteger)((UaVariable)node).getValue().getValue().getValue();
	}

	/**
	 * Set the value of the PreviousVersion node
	 * 
	 * @param previousVersion the value.
	 * @throws StatusException
	 */
	@Override
	@Optional
	public void setPreviousVersion(UnsignedInteger previousVersion) throws StatusException {
		UaProperty node = getPreviousVersionNode();
		// Setting this absent optional property raises RuntimeException; callers can check
		// getPreviousVersionNode first.
		if (node == null)
			throw new RuntimeException("Setting PreviousVersion failed, the Optional node does not exist)");
		((UaVariable)node).setValue(previousVersion);
	}

	/**
	 * @return the Version node
	 */
	@Override
	@Mandatory
	public UaProperty getVersionNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Version");
		return getProperty(browseName);
	}

	/**
	 * @return the value of the Version node
	 */
	@Override
	@Mandatory
	public UnsignedInteger getVersion() {
		UaProperty node = getVersionNode();
		if (node == null) return null;
		return (UnsignedInteger)((UaVariable)node).getValue().getValue().getValue();
	}

	/**
	 * Set the value of the Version node
	 * 
	 * @param version the value.
	 * @throws StatusException
	 */
	@Override
	@Mandatory
	public void setVersion(UnsignedInteger version) throws StatusException {
		UaProperty node = getVersionNode();
		if (node == null)
			throw new RuntimeException("Setting Version failed, the Optional node does not exist)");
		((UaVariable)node).setValue(version);
	}

	/**
	 * @return the State node
	 */
	@Override
	@Mandatory
	public BaseDataVariableType getStateNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "State");
		// State is a data variable component, not a property, so it is cast to
		// BaseDataVariableType.
		return (BaseDataVariableType)getComponent(browseName);
	}

	/**
	 * @return the value of the State node
	 */
	@Override
	@Mandatory
	public ApplicationState getState() {
		BaseDataVariableType node = getStateNode();
		if (node == null) return null;
		// The Variant is mapped to ApplicationState through asEnum instead of a plain cast.
		final Variant v = ((UaVariable)node).getValue().getValue();
		return (ApplicationState)v.asEnum(ApplicationState.class);
	}

	/**
	 * Set the value of the State node
	 * 
	 * @param state the value.
	 * @throws StatusException
	 */
	@Override
	@Mandatory
	public void setState(ApplicationState state) throws StatusException {
		BaseDataVariableType node = getStateNode();
		if (node == null)
			throw new RuntimeException("Setting State failed, the Optional node does not exist)");
		((UaVariable)node).setValue(state);
	}

	/**
	 * @return the Data node
	 */
	@Override
	@Mandatory
	public ApplicationDataType getDataNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Data");
		// Data is the object that carries the ResetAll and StoreAll methods; the cast needs it to
		// implement ApplicationDataType.
		return (ApplicationDataType)getComponent(browseName);
	}

	/**
	 * @return the LogFile node
	 */
	@Override
	@Mandatory
	public LogFileType getLogFileNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "LogFile");
		// This LogFile belongs to this one application; ApplicationsType has its own LogFile child
		// under the same browse name.
		return (LogFileType)getComponent(browseName);
	}

}
