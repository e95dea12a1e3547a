/*
 * Client-side proxy for a file node: the base class reads and writes its CreationTime and Id
 * components and inherits the rest from the SDK's FileTypeImpl.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1040")
public class PqFileTypeImpl extends PqFileTypeImplBase {

    /**
     * Adds no behavior; the constructor only hands its arguments to the base class.
     */
    protected PqFileTypeImpl(final AddressSpace context,
            final NodeId nodeId, final QualifiedName browseName,
            final LocalizedText displayName) {
        super(context, nodeId, browseName, displayName);
    }

}
