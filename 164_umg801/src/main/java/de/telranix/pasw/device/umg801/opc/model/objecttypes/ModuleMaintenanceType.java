/*
 * Extends MaintenanceType with a module's maintenance data and actions. The data are a Configured
 * flag, a Position and an optional LastPosition, an ErrorFlags array and a State. The actions are
 * four callable methods: Copy, Delete, Identify and Replace. Each callable has a mandatory
 * UaMethod node getter and a Java method that takes its input arguments and throws StatusException
 * or ServiceException on failure.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.UnsignedByte;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.ModuleErrorFlag;
import de.telranix.pasw.device.umg801.opc.model.datatypes.ModuleState;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=462")
public interface ModuleMaintenanceType extends MaintenanceType {
    String CONFIGURED = "Configured";

    @Mandatory
    public UaProperty getConfiguredNode();
    @Mandatory
    public Boolean isConfigured();
    @Mandatory
    public void setConfigured(Boolean value) throws StatusException;

    String LAST_POSITION = "LastPosition";

    /**
     * LastPosition is optional, so an instance may have no such node, and code that reads it must
     * allow for that.
     */
    @Optional
    public UaProperty getLastPositionNode();
    @Optional
    public UnsignedByte getLastPosition();
    @Optional
    public void setLastPosition(UnsignedByte value) throws StatusException;

    String POSITION = "Position";

    /**
     * Position is an UnsignedByte, so it ranges from 0 to 255.
     */
    @Mandatory
    public UaProperty getPositionNode();
    @Mandatory
    public UnsignedByte getPosition();
    @Mandatory
    public void setPosition(UnsignedByte value) throws StatusException;

    String ERROR_FLAGS = "ErrorFlags";

    /**
     * ErrorFlags and State are data variables rather than properties, but they are read and
     * written the same way.
     */
    @Mandatory
    public BaseDataVariableType getErrorFlagsNode();
    @Mandatory
    public ModuleErrorFlag[] getErrorFlags();
    @Mandatory
    public void setErrorFlags(ModuleErrorFlag[] value)
            throws StatusException;

    String STATE = "State";

    @Mandatory
    public BaseDataVariableType getStateNode();
    @Mandatory
    public ModuleState getState();
    @Mandatory
    public void setState(ModuleState value) throws StatusException;

    String COPY = "Copy";

    @Mandatory
    public UaMethod getCopyNode();

    /**
     * Copy and Replace each take an UnsignedInteger id, the same type as the Id in ModuleInfoType.
     */
    public void copy(UnsignedInteger id)
            throws StatusException, ServiceException;

    String DELETE = "Delete";

    @Mandatory
    public UaMethod getDeleteNode();

    public void delete() throws StatusException, ServiceException;

    String IDENTIFY = "Identify";

    @Mandatory
    public UaMethod getIdentifyNode();

    /**
     * Identify takes an UnsignedShort reference, which ranges from 0 through 65535.
     */
    public void identify(UnsignedShort reference)
            throws StatusException, ServiceException;

    String REPLACE = "Replace";

    @Mandatory
    public UaMethod getReplaceNode();

    public void replace(UnsignedInteger id)
            throws StatusException, ServiceException;
}
