/*
 * Concrete, instantiable Modbus mappings type that adds no members of its own. Its constructor
 * forwards the address space, node id, browse name and display name unchanged to the abstract
 * base, under this type identifier.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=214")
public class ModbusMappingsTypeImpl extends ModbusMappingsTypeImplBase {

    protected ModbusMappingsTypeImpl(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
            LocalizedText displayName) {
        super(addressSpace, nodeId, browseName, displayName);
    }

}
