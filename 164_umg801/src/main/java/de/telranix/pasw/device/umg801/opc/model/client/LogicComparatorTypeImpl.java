/*
 * Concrete class for the comparator type definition (numeric id 577 in the device namespace). It
 * adds no behaviour and only forwards the node's address space, id, browse name and display name
 * to its abstract base, where the accessors and method calls are defined.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=577")
public class LogicComparatorTypeImpl extends LogicComparatorTypeImplBase {

    protected LogicComparatorTypeImpl(AddressSpace addressSpace,
                                   NodeId nodeId,
                                   QualifiedName browseName,
                                   LocalizedText displayName) {
        super(addressSpace, nodeId, browseName, displayName);
    }

}
