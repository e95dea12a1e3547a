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

/**
 * Type NodeId for a group object; it must match the server's model for instances to bind to this
 * interface.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1053")
public interface VirtualMeasurementsGroupType extends BaseObjectType{
    String ID = "Id";
    String MAX_VIRTUAL_MEASUREMENTS = "MaxVirtualMeasurements";
    String NAME = "Name";
    String CREATE_MEASUREMENT = "CreateMeasurement";
    String DELETE_MEASUREMENT = "DeleteMeasurement";

    @Mandatory
    UaProperty getIdNode() ;

    @Mandatory
    UnsignedInteger getId() ;

    @Mandatory
    void setId(UnsignedInteger value) throws StatusException ;

    @Mandatory
    UaProperty getMaxVirtualMeasurementsNode() ;

    /**
     * Unsigned 16-bit, so the advertised capacity is at most 65535 measurements per group.
     */
    @Mandatory
    UnsignedShort getMaxVirtualMeasurements() ;

    @Mandatory
    void setMaxVirtualMeasurements(UnsignedShort value) throws StatusException ;

    @Mandatory
    UaProperty getNameNode() ;

    @Mandatory
    String getName() ;

    @Mandatory
    void setName(String value) throws StatusException ;

    /**
     * createMeasurement returns a NodeId, while deleteMeasurement takes the measurement's
     * UnsignedInteger Id property; read Id from the new node before it can be deleted.
     */
    @Mandatory
    UaMethod getCreateMeasurementNode() ;

    /**
     * <html><b>Description:</b></html><br/>
     * Creates a new virtual measurement returns it's Id.
     *
     * @return (NodeId) The Id of the newly created virtual measurement
     *
     * @exception com.prosysopc.ua.StatusException This exception is thrown when a StatusCode is set to a different result than "Good".
     *
     * @exception com.prosysopc.ua.ServiceException This exception is thrown when a "BadXXX" result code is received from a service. A "BadXXX"
     * result code denotes an early failure of an asynchronous service request.
     */
    NodeId createMeasurement() throws StatusException, ServiceException;

    @Mandatory
    UaMethod getDeleteMeasurementNode() ;

    /**
     * <html><b>Description:</b></html><br/>
     * Deletes virtual measurement by Id.
     *
     * @param id (UnsignedInteger) The Id of the virtual measurement to be deleted
     * \required
     *
     * @exception com.prosysopc.ua.StatusException This exception is thrown when a StatusCode is set to a different result than "Good".
     *
     * @exception com.prosysopc.ua.ServiceException This exception is thrown when a "BadXXX" result code is received from a service. A "BadXXX"
     * result code denotes an early failure of an asynchronous service request.
     */
    void deleteMeasurement(UnsignedInteger id) throws StatusException, ServiceException;
}
