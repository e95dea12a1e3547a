package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.BaseObjectType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1054")
public interface VirtualMeasurementsType extends BaseObjectType{
    String MAX_GROUPS = "MaxGroups";
    String CREATE_GROUP = "CreateGroup";
    String DELETE_ALL = "DeleteAll";
    String DELETE_GROUP = "DeleteGroup";

    @Mandatory
    UaProperty getMaxGroupsNode() ;

    /**
     * MaxGroups is unsigned 16-bit, capping the reported limit at 65535.
     */
    @Mandatory
    UnsignedShort getMaxGroups() ;

    @Mandatory
    void setMaxGroups(UnsignedShort value) throws StatusException ;

    /**
     * createGroup returns the new group's NodeId; the group starts empty and gets its measurements
     * through its own CreateMeasurement method.
     */
    @Mandatory
    UaMethod getCreateGroupNode() ;

    /**
     * <html><b>Description:</b></html><br/>
     * Creates a new empty virtual measurements group and returns it's Id.
     *
     * @return (NodeId) The Id of the newly created virtual measurements group.
     *
     * @exception com.prosysopc.ua.StatusException This exception is thrown when a StatusCode is set to a different result than "Good".
     *
     * @exception com.prosysopc.ua.ServiceException This exception is thrown when a "BadXXX" result code is received from a service. A "BadXXX"
     * result code denotes an early failure of an asynchronous service request.
     */
    NodeId createGroup() throws StatusException, ServiceException;

    /**
     * deleteAll takes no arguments and removes every group in one call instead of one deleteGroup
     * call per Id.
     */
    @Mandatory
    UaMethod getDeleteAllNode() ;

    /**
     * <html><b>Description:</b></html><br/>
     * Deletes all currently defined virtual measurements group.
     *
     * @exception com.prosysopc.ua.StatusException This exception is thrown when a StatusCode is set to a different result than "Good".
     *
     * @exception com.prosysopc.ua.ServiceException This exception is thrown when a "BadXXX" result code is received from a service. A "BadXXX"
     * result code denotes an early failure of an asynchronous service request.
     */
    void deleteAll() throws StatusException, ServiceException;

    /**
     * deleteGroup takes the group's UnsignedInteger Id property, not the NodeId that createGroup
     * returned, so read Id from the created node first.
     */
    @Mandatory
    UaMethod getDeleteGroupNode() ;

    /**
     * <html><b>Description:</b></html><br/>
     * Deletes the virtual measurements group with given id.
     *
     * @param id (UnsignedInteger) The Id of the virtual measurements group.
     * \required
     *
     * @exception com.prosysopc.ua.StatusException This exception is thrown when a StatusCode is set to a different result than "Good".
     *
     * @exception com.prosysopc.ua.ServiceException This exception is thrown when a "BadXXX" result code is received from a service. A "BadXXX"
     * result code denotes an early failure of an asynchronous service request.
     */
    void deleteGroup(UnsignedInteger id) throws StatusException, ServiceException;
}
