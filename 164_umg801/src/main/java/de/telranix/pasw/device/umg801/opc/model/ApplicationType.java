/*
 * Declares the OPC UA object type for one installed application, tied to its type definition node
 * through the annotation's namespace URI and numeric id. The string constants give the browse
 * names of the child nodes. Each property comes in up to three forms: a getter for its node, a
 * getter for its value and a setter that writes the value and may throw StatusException. Every
 * member is marked mandatory except PreviousVersion, so an instance of this type need not carry
 * that node.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.DateTime;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedLong;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.BaseObjectType;

/**
 * Use this object type to manage an application.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=7")
public interface ApplicationType extends BaseObjectType {

	/**
	 * Description of an installed application.
	 */
	public static final String DESCRIPTION = "Description";

	/**
	 * Application ID.
	 */
	public static final String ID = "Id";

	/**
	 * Installed date and time.
	 */
	public static final String INSTALLED_DATE_TIME = "InstalledDateTime";

	/**
	 * Name of the installed application.
	 */
	public static final String NAME = "Name";

	/**
	 * Previous version number.
	 */
	public static final String PREVIOUS_VERSION = "PreviousVersion";

	/**
	 * Current version number.
	 */
	public static final String VERSION = "Version";

	/**
	 * Area for application specific data.
	 */
	public static final String DATA = "Data";

	/**
	 * Application log files.
	 */
	public static final String LOG_FILE = "LogFile";

	/**
	 * The current application state.
	 */
	public static final String STATE = "State";

	@Mandatory
	UaProperty getDescriptionNode();

	/**
	 * The value is read back as LocalizedText, while setDescription takes a plain String.
	 */
	@Mandatory
	LocalizedText getDescription();

	@Mandatory
	void setDescription(String value) throws StatusException;

	@Mandatory
	UaProperty getIdNode();

	@Mandatory
	UnsignedLong getId();

	@Mandatory
	void setId(UnsignedLong value) throws StatusException;

	@Mandatory
	UaProperty getInstalledDateTimeNode();

	@Mandatory
	DateTime getInstalledDateTime();

	@Mandatory
	void setInstalledDateTime(DateTime value) throws StatusException;

	@Mandatory
	UaProperty getNameNode();

	@Mandatory
	String getName();

	@Mandatory
	void setName(String value) throws StatusException;

	/**
	 * This is the only member marked optional in this type, so callers should not assume the node
	 * exists on every instance.
	 */
	@Optional
	UaProperty getPreviousVersionNode();

	@Optional
	UnsignedInteger getPreviousVersion();

	@Optional
	void setPreviousVersion(UnsignedInteger value) throws StatusException;

	@Mandatory
	UaProperty getVersionNode();

	@Mandatory
	UnsignedInteger getVersion();

	@Mandatory
	void setVersion(UnsignedInteger value) throws StatusException;

	/**
	 * State is a data variable rather than a property, and its value is typed with the
	 * ApplicationState enumeration.
	 */
	@Mandatory
	BaseDataVariableType getStateNode();

	@Mandatory
	ApplicationState getState();

	@Mandatory
	void setState(ApplicationState value) throws StatusException;

	/**
	 * Data and LogFile are object components, so only their nodes are exposed here, with no value
	 * getter or setter.
	 */
	@Mandatory
	ApplicationDataType getDataNode();

	@Mandatory
	LogFileType getLogFileNode();

}
