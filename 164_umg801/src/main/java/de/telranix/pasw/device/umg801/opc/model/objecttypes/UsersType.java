package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.BaseObjectType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.UserRole;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1006")
public interface UsersType extends BaseObjectType{
    String MAX_USERS = "MaxUsers";
    String CREATE = "Create";
    String DELETE = "Delete";

    @Mandatory
    UaProperty getMaxUsersNode() ;

    /**
     * MaxUsers is unsigned 16-bit, so the largest limit it can report is 65535.
     */
    @Mandatory
    UnsignedShort getMaxUsers() ;

    @Mandatory
    void setMaxUsers(UnsignedShort value) throws StatusException ;

    /**
     * create returns the new user's NodeId. roles is an array, so one user can be given several
     * roles; description is positional like the other four arguments and is passed on every call.
     */
    @Mandatory
    UaMethod getCreateNode() ;

    /**
     * <html><b>Description:</b></html><br/>
     * Creates a new user.
     *
     * @param name (String) Sets the users full name.
     * \required
     *
     * @param loginName (String) The users login name.
     * \required
     *
     * @param passwd (String) The users password.
     * \required
     *
     * @param roles (UserRole[]) The users role.
     * \required
     *
     * @param description (String) Optional description of user.
     * \required
     *
     * @return (NodeId) The method results
     *
     * @exception com.prosysopc.ua.StatusException This exception is thrown when a StatusCode is set to a different result than "Good".
     *
     * @exception com.prosysopc.ua.ServiceException This exception is thrown when a "BadXXX" result code is received from a service. A "BadXXX"
     * result code denotes an early failure of an asynchronous service request.
     */
    NodeId create(String name, String loginName, String passwd, UserRole[] roles, String description) throws StatusException, ServiceException;

    /**
     * delete takes the NodeId that create returned, not the UnsignedInteger Id property of
     * UserType.
     */
    @Mandatory
    UaMethod getDeleteNode() ;

    /**
     * <html><b>Description:</b></html><br/>
     * Deletes a user.
     *
     * @param userId (NodeId) The NodeId of the user to be deleted
     * \required
     *
     * @exception com.prosysopc.ua.StatusException This exception is thrown when a StatusCode is set to a different result than "Good".
     *
     * @exception com.prosysopc.ua.ServiceException This exception is thrown when a "BadXXX" result code is received from a service. A "BadXXX"
     * result code denotes an early failure of an asynchronous service request.
     */
    void delete(NodeId userId) throws StatusException, ServiceException;
}
