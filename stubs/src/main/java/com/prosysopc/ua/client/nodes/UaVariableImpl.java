// Part of the Prosys OPC UA SDK stand-in (vendor jar, not on Maven Central): a variable node that a
// client read from its server; setValue writes to the server.
package com.prosysopc.ua.client.nodes;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.DataValue;
import com.prosysopc.ua.stack.builtintypes.StatusCode;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.core.Attributes;

/**
 * A variable: its value is the one read with the node, or the last one this client wrote.
 */
public class UaVariableImpl extends UaNodeImpl implements UaVariable {

    /** Bad_CommunicationError. */
    private static final long BAD_COMMUNICATION_ERROR = 0x80050000L;

    public UaVariableImpl(UaNode.Parameters parameters) {
        super(parameters);
    }

    @Override
    public DataValue getValue() {
        return readAttribute(Attributes.Value);
    }

    @Override
    public void setValue(Object value) throws StatusException {
        try {
            Object written = value instanceof Variant ? ((Variant) value).getValue() : value;
            if (getClientAddressSpace().getClient().writeValue(getNodeId(), written)) {
                setAttribute(Attributes.Value, new DataValue(new Variant(written)));
            }
        } catch (ServiceException e) {
            throw new StatusException("Writing " + getNodeId() + " failed: " + e.getMessage(),
                e.getStatusCode() != null ? e.getStatusCode() : StatusCode.valueOf(BAD_COMMUNICATION_ERROR));
        }
    }
}
