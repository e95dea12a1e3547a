/*
 * Concrete class for MeasurementType and the common ancestor of every other Measurement class
 * here. It adds nothing, so all behaviour comes from MeasurementTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.variabletypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=15")
public class MeasurementTypeImpl extends MeasurementTypeImplBase {
    protected MeasurementTypeImpl(UaNode.Parameters parameters) {
        super(parameters);
    }
}
