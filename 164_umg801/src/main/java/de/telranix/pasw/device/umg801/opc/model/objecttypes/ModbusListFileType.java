/*
 * Describes a file node that holds a Modbus list. The standard OPC UA FileType supplies open,
 * read, write and close, and this type adds two mandatory properties, State and Error, each
 * reachable as a raw UaProperty node or as a typed value.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.types.opcua.FileType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.ModbusListFileException;
import de.telranix.pasw.device.umg801.opc.model.datatypes.ModbusListState;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1037")
public interface ModbusListFileType extends FileType {
    String ERROR = "Error";

    @Mandatory
    public UaProperty getErrorNode();
    @Mandatory
    public ModbusListFileException getError();
    @Mandatory
    public void setError(ModbusListFileException value)
            throws StatusException;

    /**
     * Browse name of the State property; like Error, its setter throws StatusException when the
     * node rejects the value.
     */
    String STATE = "State";

    @Mandatory
    public UaProperty getStateNode();
    @Mandatory
    public ModbusListState getState();
    @Mandatory
    public void setState(ModbusListState value) throws StatusException;
}
