/*
 * Concrete class for recording activation nodes; it holds no members of its own and takes all
 * accessors from RecordingActivationTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=585")
public class RecordingActivationTypeImpl extends RecordingActivationTypeImplBase {
    protected RecordingActivationTypeImpl(UaNode.Parameters parameters) {
        super(parameters);
    }
}
