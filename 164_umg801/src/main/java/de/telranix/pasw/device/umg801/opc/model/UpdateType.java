/*
 * Declares an update object type with a Boolean Downgradable property, a State variable holding an
 * UpdateState, a File object and a Start method. The node getters return the children themselves.
 * isDowngradable, getState and their setters work on values, and the setters may throw
 * StatusException.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.BaseObjectType;
import com.prosysopc.ua.types.opcua.FileType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1003")
public interface UpdateType extends BaseObjectType {
    // Property: Downgradable
    public static final String DOWNGRADABLE = "Downgradable";
    // Object: File
    public static final String FILE = "File";
    // Variable: State
    public static final String STATE = "State";
    // Method: Start
    public static final String START = "Start";

    @Mandatory
    public UaProperty getDowngradableNode();

    @Mandatory
    public Boolean isDowngradable();

    @Mandatory
    public void setDowngradable(Boolean value) throws StatusException;

    @Mandatory
    public BaseDataVariableType getStateNode();

    @Mandatory
    public UpdateState getState();

    @Mandatory
    public void setState(UpdateState value) throws StatusException;

    @Mandatory
    public FileType getFileNode();

    @Mandatory
    public UaMethod getStartNode();

    public void start(Short IgnoreVersion) throws ServiceException, StatusException;
}
