package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.BaseObjectType;
import com.prosysopc.ua.types.opcua.FileType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.UpdateState;

/**
 * The type NodeId in the device namespace that the SDK matches against an instance's type
 * definition; it must stay identical to the server's model or instances will not bind to this
 * interface.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1003")
public interface UpdateType extends BaseObjectType{
    /**
     * These strings are the browse names of the child nodes and must match the address space
     * exactly, including case.
     */
    String DOWNGRADABLE = "Downgradable";
    String FILE = "File";
    String STATE = "State";
    String START = "Start";

    @Mandatory
    UaProperty getDowngradableNode() ;

    @Mandatory
    Boolean isDowngradable() ;

    @Mandatory
    void setDowngradable(Boolean value) throws StatusException;

    @Mandatory
    BaseDataVariableType getStateNode() ;

    @Mandatory
    UpdateState getState() ;

    @Mandatory
    void setState(UpdateState value) throws StatusException ;

    @Mandatory
    FileType getFileNode() ;

    /**
     * start(Short) invokes this method node; mode is a signed 16-bit value, so only -32768 to
     * 32767 can be passed.
     */
    @Mandatory
    UaMethod getStartNode() ;

    /**
     * <html><b>Description:</b></html><br/>
     * Starts an update.
     *
     * @param mode (Short) Defines in which mode the update will be started.
     * @required
     *
     * @exception com.prosysopc.ua.StatusException This exception is thrown when a StatusCode is set to a different result than "Good".
     *
     * @exception com.prosysopc.ua.ServiceException This exception is thrown when a "BadXXX" result code is received from a service. A "BadXXX"
     * result code denotes an early failure of an asynchronous service request.
     */
    void start(Short mode) throws StatusException, ServiceException;
}
