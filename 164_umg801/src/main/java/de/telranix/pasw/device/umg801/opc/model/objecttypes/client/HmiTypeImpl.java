/*
 * Concrete client class for type i=674, adding nothing beyond passing the parameters to its base.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=674")
public class HmiTypeImpl extends HmiTypeImplBase {
    protected HmiTypeImpl(UaNode.Parameters p) {
        super(p);
    }
}
