/*
 * Concrete client-side class for the channel reference type; it only passes its construction
 * parameters to its base.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1057")
public class ChannelReferenceTypeImpl extends ChannelReferenceTypeImplBase {

    protected ChannelReferenceTypeImpl(UaNode.Parameters parameters) {
        super(parameters);
    }
}
