package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.types.opcua.BaseObjectType;

/**
 * <p>A user of the device.</p>
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1007")
public interface UserType extends BaseObjectType {
	/**
	 * These strings must match the browse names of the child properties declared below. Keep each
	 * one in step with its get...Node accessor.
	 */
	String BUILT_IN = "BuiltIn";
	String DEACTIVATED = "Deactivated";
	String ID = "Id";
	String LOGIN_NAME = "LoginName";
	String NAME = "Name";
	String PASSWD = "Passwd";
	String ROLES = "Roles";
	
	/**
	 * <p>#Property: user is built in on the device</p>
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	UaProperty getBuiltInNode();
	
	/**
	 * <p>#Property: user is built in on the device</p>
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	Boolean isBuiltIn();
	
	/**
	 * Writes the value held by the property that getBuiltInNode returns. Because the Boolean is
	 * boxed, null is a different input from false.
	 */
	@Mandatory
	void setBuiltIn(Boolean value) throws StatusException;
	
	/**
	 * <p>#Property: user deactivated</p>
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	UaProperty getDeactivatedNode();
	
	/**
	 * <p>#Property: user deactivated</p>
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	Boolean isDeactivated();
	
	@Mandatory
	void setDeactivated(Boolean value) throws StatusException;
	
	/**
	 * <p>#Property: id of user</p>
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	UaProperty getIdNode();
	
	/**
	 * <p>#Property: id of user</p>
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	UnsignedInteger getId();
	
	/**
	 * The id is an unsigned 32-bit value. Ids above Integer.MAX_VALUE are valid here but do not
	 * fit a Java int.
	 */
	@Mandatory
	void setId(UnsignedInteger value) throws StatusException;
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	UaProperty getLoginNameNode();
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	String getLoginName();
	
	@Mandatory
	void setLoginName(String value) throws StatusException;
	
	/**
	 * <p>#Property: user name</p>
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	UaProperty getNameNode();
	
	/**
	 * <p>#Property: user name</p>
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	String getName();
	
	@Mandatory
	void setName(String value) throws StatusException;
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	UaProperty getPasswdNode();
	
	/**
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	String getPasswd();
	
	@Mandatory
	void setPasswd(String value) throws StatusException;
	
	/**
	 * <p>#Property: roles of the user</p>
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	UaProperty getRolesNode();
	
	/**
	 * <p>#Property: roles of the user</p>
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	UserRole[] getRoles();
	
	/**
	 * Roles are passed as an array of UserRole values. An empty array and null are different
	 * inputs.
	 */
	@Mandatory
	void setRoles(UserRole[] value) throws StatusException;
}
