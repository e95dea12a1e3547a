/*
 * Client-side proxy for a recordings node: the base class reads and writes latestId, returns the
 * ComTraDE and PQDIF children as PqFilesType, and calls the Delete and DeleteAll methods.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1041")
public class PqRecordingsTypeImpl extends PqRecordingsTypeImplBase {

    /**
     * Only forwards its arguments to the base class.
     */
    protected PqRecordingsTypeImpl(final AddressSpace context,
            final NodeId nodeId, final QualifiedName browseName,
            final LocalizedText displayName) {
        super(context, nodeId, browseName, displayName);
    }

}
