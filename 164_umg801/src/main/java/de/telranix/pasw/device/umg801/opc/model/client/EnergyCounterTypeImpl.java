/*
 * Concrete client class for energy counter nodes that adds nothing to EnergyCounterTypeImplBase:
 * its protected constructor only forwards the address space, node id, browse name and display
 * name, and the annotation carries the type definition id.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=201")
public class EnergyCounterTypeImpl extends EnergyCounterTypeImplBase {

    protected EnergyCounterTypeImpl(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName, LocalizedText displayName) {
        super(addressSpace, nodeId, browseName, displayName);
    }

    
    
}
