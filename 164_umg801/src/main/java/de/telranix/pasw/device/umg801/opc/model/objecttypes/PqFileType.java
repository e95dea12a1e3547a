/*
 * Extends the standard OPC UA FileType, so a file's content is read through the inherited open,
 * read and close methods. It adds two mandatory data variables: CreationTime as a DateTime and Id
 * as an UnsignedInteger.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.stack.builtintypes.DateTime;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.FileType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1040")
public interface PqFileType extends FileType {
    String CREATION_TIME = "CreationTime";

    @Mandatory
    public BaseDataVariableType getCreationTimeNode();
    @Mandatory
    public DateTime getCreationTime();
    @Mandatory
    public void setCreationTime(DateTime value) throws StatusException;

    String ID = "Id";

    /**
     * Id uses UnsignedInteger, the same type as latestId in PqRecordingsType.
     */
    @Mandatory
    public BaseDataVariableType getIdNode();
    @Mandatory
    public UnsignedInteger getId();
    @Mandatory
    public void setId(UnsignedInteger value) throws StatusException;
}
