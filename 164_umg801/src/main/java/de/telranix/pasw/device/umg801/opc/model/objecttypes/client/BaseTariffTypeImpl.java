/*
 * Concrete client-side class for the base tariff type; it only passes its construction parameters
 * to its base.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=612")
public class BaseTariffTypeImpl extends BaseTariffTypeImplBase {

    protected BaseTariffTypeImpl(UaNode.Parameters parameters) {
        super(parameters);
    }
}
