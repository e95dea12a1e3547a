/*
 * Concrete class for recording data access nodes; it holds no members of its own and takes all
 * behavior from RecordingDataAccessTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=586")
public class RecordingDataAccessTypeImpl extends RecordingDataAccessTypeImplBase {
    protected RecordingDataAccessTypeImpl(UaNode.Parameters parameters) {
        super(parameters);
    }
}
