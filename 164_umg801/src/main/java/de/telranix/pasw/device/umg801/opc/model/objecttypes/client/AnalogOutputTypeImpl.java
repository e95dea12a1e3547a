/*
 * Concrete AnalogOutputType client proxy; construction parameters pass unchanged to
 * AnalogOutputTypeImplBase, which supplies its behavior.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

/**
     * The implementation of type 'AnalogOutputType'
     */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=581")
public class AnalogOutputTypeImpl extends AnalogOutputTypeImplBase {
    protected AnalogOutputTypeImpl(UaNode.Parameters parameters) {
        super(parameters);
    }

}
