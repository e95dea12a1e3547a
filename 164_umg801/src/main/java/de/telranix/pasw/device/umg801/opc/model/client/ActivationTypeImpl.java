/*
 * Concrete client-side class for a trace's activation node. All behaviour, including reading and
 * writing the Active flag, is inherited from its abstract base.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

/**
 * <p>
 * The ActivationType provides information about the Activation of a Trace.
 * 
 * 
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1480")
public class ActivationTypeImpl extends ActivationTypeImplBase {
    /**
     * Protected, so only subclasses and this package can create instances; arguments are passed
     * straight to the base.
     */
    protected ActivationTypeImpl(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName, LocalizedText displayName) {
        super(addressSpace, nodeId, browseName, displayName);
    }
}
