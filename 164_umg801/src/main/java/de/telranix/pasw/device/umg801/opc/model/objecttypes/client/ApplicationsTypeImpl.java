/*
 * Concrete client-side class for the applications type; it adds nothing and only passes its
 * construction parameters through.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=5")
public class ApplicationsTypeImpl extends ApplicationsTypeImplBase {

    protected ApplicationsTypeImpl(UaNode.Parameters parameters) {
        super(parameters);
    }
}
