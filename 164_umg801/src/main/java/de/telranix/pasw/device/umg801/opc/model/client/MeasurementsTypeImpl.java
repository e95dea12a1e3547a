/*
 * Concrete, instantiable measurements container type that adds nothing to its abstract base; it
 * forwards the four constructor arguments unchanged and carries the same type identifier, so all
 * device methods come from the base.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=2")
public class MeasurementsTypeImpl extends MeasurementsTypeImplBase {

    protected MeasurementsTypeImpl(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
            LocalizedText displayName) {
        super(addressSpace, nodeId, browseName, displayName);
    }

}
