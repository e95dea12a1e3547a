package de.telranix.pasw.device.opcua.values;

import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.Variant;

/**
 * Representation of a value retrieved via OPC and to be stored.
 *
 */
public interface IOpcValueSetter {

    /**
     * @return {@link NodeId} for this value.
     */
    NodeId getNodeId();

    /** Assign the value for the node */
    void setValue(Variant variant);

    /**
     * @return prefered name for this value
     */
    String getName();
}
