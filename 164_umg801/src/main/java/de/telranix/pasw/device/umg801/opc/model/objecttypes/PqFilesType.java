/*
 * Offers one mandatory method, getNewFiles, which takes a DateTime and returns an array of NodeId
 * values rather than file objects. Callers resolve each id in the server's address space to reach
 * the node.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.stack.builtintypes.DateTime;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.types.opcua.BaseObjectType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1042")
public interface PqFilesType extends BaseObjectType {
    String GET_NEW_FILES = "getNewFiles";

    @Mandatory
    public UaMethod getGetNewFilesNode();

    public NodeId[] getNewFiles(DateTime since)
            throws StatusException, ServiceException;
}
