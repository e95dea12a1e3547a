/*
 * Concrete class for the comparison type definition (numeric id 1002 in the device namespace). It
 * contributes no members of its own and passes the address space, node id, browse name and display
 * name straight to LogicComparisonTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1002")
public class LogicComparisonTypeImpl extends LogicComparisonTypeImplBase {

    protected LogicComparisonTypeImpl(AddressSpace addressSpace,
                                      NodeId nodeId,
                                      QualifiedName browseName,
                                      LocalizedText displayName) {
        super(addressSpace, nodeId, browseName, displayName);
    }

}
