// Stand-in for com.prosysopc.ua.stack.core.Identifiers of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.core;

import com.prosysopc.ua.stack.builtintypes.NodeId;

/**
 * Node ids of the standard OPC UA namespace (namespace 0).
 */
public final class Identifiers {

    public static final NodeId References = new NodeId(0, 31);
    public static final NodeId HierarchicalReferences = new NodeId(0, 33);
    public static final NodeId HasTypeDefinition = new NodeId(0, 40);
    public static final NodeId HasSubtype = new NodeId(0, 45);
    public static final NodeId HasProperty = new NodeId(0, 46);
    public static final NodeId HasComponent = new NodeId(0, 47);
    public static final NodeId HasOrderedComponent = new NodeId(0, 49);
    public static final NodeId ObjectsFolder = new NodeId(0, 85);
    public static final NodeId TypesFolder = new NodeId(0, 86);
    public static final NodeId Server_NamespaceArray = new NodeId(0, 2255);
    public static final NodeId Server_ServerStatus = new NodeId(0, 2256);
    public static final NodeId Server_ServerCapabilities_OperationLimits = new NodeId(0, 11704);

    private Identifiers() {
    }
}
