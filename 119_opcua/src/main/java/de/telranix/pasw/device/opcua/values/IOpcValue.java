package de.telranix.pasw.device.opcua.values;

import com.prosysopc.ua.stack.builtintypes.NodeId;

/**
 * Representation of a read-only value retrieved via OPC.
 *
 */
public interface IOpcValue<T> {

    /**
     * @return {@link NodeId} for this value.
     */
    NodeId getNodeId();

    /**
     * @return the value
     */
    T getValue();

    /**
     * @return prefered name for this value
     */
    String getName();

    /**
     * @return value setter for this
     */
    IOpcValueSetter getValueSetter();
}
