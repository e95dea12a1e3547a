package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.BaseObjectType;

/**
 * <p>The users of the device, with methods to create and delete users.</p>
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1006")
public interface UsersType extends BaseObjectType {
	/**
	 * These are the browse names of the MaxUsers property and of the Create and Delete methods on
	 * this node.
	 */
	String MAX_USERS = "MaxUsers";
	
	/**
	 * Create returns the NodeId of the new user. Delete expects that NodeId, not the numeric Id
	 * property of UserType.
	 */
	String CREATE = "Create";
	String DELETE = "Delete";
	
	/**
	 * <p>#Property: maximal number of users</p>
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	UaProperty getMaxUsersNode();
	
	/**
	 * <p>#Property: maximal number of users</p>
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	UnsignedShort getMaxUsers();
	
	/**
	 * MaxUsers is unsigned 16-bit, so its range is 0 to 65535.
	 */
	@Mandatory
	void setMaxUsers(UnsignedShort value) throws StatusException;
	
	/**
	 * <p>#Method: Create user</p>
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	UaMethod getCreateNode();
	
	/**
	 * <p>#Method: Create user</p>
	 *
	 * @param loginName In: login name of the user
	 * @param name      In: name of the user
	 * @param password  In: password of the user
	 * @param roles     In: roles of the user
	 * @return Out: node id of the created user
	 * @throws StatusException  the status exception
	 * @throws ServiceException the service exception
	 */
	NodeId create(String loginName, String name, String password, UserRole[] roles, String note) throws StatusException, ServiceException;
	
	/**
	 * <p>#Method: Delete user</p>
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	UaMethod getDeleteNode();
	
	/**
	 * <p>#Method: Delete user</p>
	 *
	 * @param userNodeID In: node id of the user to delete
	 * @throws StatusException  the status exception
	 * @throws ServiceException the service exception
	 */
	void delete(NodeId userNodeID) throws StatusException, ServiceException;
}
