/*
 * Concrete client class for type i=1038, adding nothing beyond passing the parameters to its base.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1038")
public class HealthCheckImpl extends HealthCheckImplBase {
    protected HealthCheckImpl(UaNode.Parameters p) {
        super(p);
    }
}
