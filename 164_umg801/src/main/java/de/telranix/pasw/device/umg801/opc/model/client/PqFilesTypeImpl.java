/*
 * Client-side proxy for a node exposing getNewFiles: the base class calls that method with one
 * DateTime, either blocking or async, and casts the first output argument to a NodeId array.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1042")
public class PqFilesTypeImpl extends PqFilesTypeImplBase {

    /**
     * Adds no members; the constructor only forwards its arguments.
     */
    protected PqFilesTypeImpl(final AddressSpace context, final NodeId nodeId,
            final QualifiedName browseName, final LocalizedText displayName) {
        super(context, nodeId, browseName, displayName);
    }

}
