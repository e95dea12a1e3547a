/*
 * Concrete class registered for MeasurementMaxAvgType in ClientVariableTypesInformationModel; it
 * only forwards the node parameters to its abstract base.
 */
package de.telranix.pasw.device.umg801.opc.model.variabletypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=231")
public class MeasurementMaxAvgTypeImpl extends MeasurementMaxAvgTypeImplBase {
    protected MeasurementMaxAvgTypeImpl(UaNode.Parameters parameters) {
        super(parameters);
    }
}
