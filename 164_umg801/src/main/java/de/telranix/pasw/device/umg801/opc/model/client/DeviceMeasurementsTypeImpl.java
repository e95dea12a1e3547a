package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

/**
 * Implementation class for the de.telranix.pasw.device.umg801.opc.model.DeviceMeasurementsType interface.
 * <p>
 * This class extends the base class 
 * {@link DeviceMeasurementsTypeImplBase}.
 * <p>
 **/
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=457")
public class DeviceMeasurementsTypeImpl extends DeviceMeasurementsTypeImplBase {

    /**
     * Constructs base DeviceMeasurementsType implementation.
     * @param addressSpace {@link AddressSpace} this node belongs to
     * @param nodeId {@link NodeId} NodeId of this node
     * @param browseName {@link QualifiedName} that should be used in browsing this node
     * @param displayName {@link LocalizedText} that identifies this node for the user
     **/
    protected DeviceMeasurementsTypeImpl(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
        LocalizedText displayName) {
        // The constructor only forwards to the base class. This subclass adds no state or
        // overrides, so every accessor behaves exactly as defined in
        // DeviceMeasurementsTypeImplBase.
        super(addressSpace, nodeId, browseName, displayName);
    }
}
