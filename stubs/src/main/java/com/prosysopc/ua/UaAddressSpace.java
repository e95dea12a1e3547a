// Stand-in for com.prosysopc.ua.UaAddressSpace of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua;

import com.prosysopc.ua.stack.common.NamespaceTable;

/**
 * The nodes of an OPC UA application (for a client: those of the server it is connected to).
 */
public interface UaAddressSpace {

    NamespaceTable getNamespaceTable();
}
