/*
 * Groups two PqFilesType children, ComTraDE and PQDIF, with a latestId variable and two methods.
 * Delete takes one UnsignedInteger id, and DeleteAll takes no arguments. All members are
 * mandatory, and both methods throw StatusException or ServiceException on failure.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.BaseObjectType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1041")
public interface PqRecordingsType extends BaseObjectType {
    String COM_TRA_D_E = "ComTraDE";

    @Mandatory
    public PqFilesType getComTraDENode();

    String P_Q_D_I_F = "PQDIF";

    @Mandatory
    public PqFilesType getPQDIFNode();

    /**
     * This browse name starts with a lowercase letter, unlike most other members, so a lookup by
     * name must use it exactly as written.
     */
    String LATEST_ID = "latestId";

    @Mandatory
    public BaseDataVariableType getLatestIdNode();
    @Mandatory
    public UnsignedInteger getLatestId();
    @Mandatory
    public void setLatestId(UnsignedInteger value) throws StatusException;

    String DELETE = "Delete";

    @Mandatory
    public UaMethod getDeleteNode();

    public void delete(UnsignedInteger id)
            throws StatusException, ServiceException;

    String DELETE_ALL = "DeleteAll";

    @Mandatory
    public UaMethod getDeleteAllNode();

    public void deleteAll() throws StatusException, ServiceException;
}
