// Stand-in for com.prosysopc.ua.stack.builtintypes.ExpandedNodeId of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.builtintypes;

import java.util.Objects;

/**
 * A node id whose namespace is given by its index or by its URI (then the index is 0). A
 * NamespaceTable turns it into a NodeId of the server's namespaces.
 */
public class ExpandedNodeId {

    private final String m_NamespaceUri;
    private final NodeId m_NodeId;

    public ExpandedNodeId(NodeId nodeId) {
        m_NamespaceUri = null;
        m_NodeId = Objects.requireNonNull(nodeId);
    }

    public ExpandedNodeId(String namespaceUri, Object value) {
        m_NamespaceUri = namespaceUri;
        m_NodeId = new NodeId(0, value);
    }

    /**
     * Reads the string form "nsu=URI;i=5" or "ns=2;s=Name" (identifier types i, s, g and b; without a
     * namespace part the namespace is 0).
     *
     * @throws IllegalArgumentException if the text is no node id
     */
    public static ExpandedNodeId parseExpandedNodeId(String text) {
        String rest = text;
        String namespaceUri = null;
        int namespaceIndex = 0;
        if (rest.startsWith("nsu=") || rest.startsWith("ns=")) {
            int separator = rest.indexOf(';');
            if (separator < 0) {
                throw new IllegalArgumentException("Invalid node id: " + text);
            }
            String namespace = rest.substring(0, separator);
            rest = rest.substring(separator + 1);
            if (namespace.startsWith("nsu=")) {
                namespaceUri = namespace.substring(4);
            } else {
                namespaceIndex = Integer.parseInt(namespace.substring(3));
            }
        }
        if (rest.length() < 2 || rest.charAt(1) != '=') {
            throw new IllegalArgumentException("Invalid node id: " + text);
        }
        String identifier = rest.substring(2);
        Object value;
        switch (rest.charAt(0)) {
            case 'i': value = UnsignedInteger.valueOf(Long.parseLong(identifier)); break;
            case 's': value = identifier; break;
            case 'g': value = java.util.UUID.fromString(identifier); break;
            case 'b': value = ByteString.valueOf(java.util.Base64.getDecoder().decode(identifier)); break;
            default: throw new IllegalArgumentException("Invalid node id: " + text);
        }
        return namespaceUri != null ? new ExpandedNodeId(namespaceUri, value) : new ExpandedNodeId(new NodeId(namespaceIndex, value));
    }

    /**
     * @return the kind of the identifier
     */
    public com.prosysopc.ua.stack.core.IdType getIdType() {
        switch (NodeId.idTypePrefix(getValue())) {
            case "i": return com.prosysopc.ua.stack.core.IdType.Numeric;
            case "g": return com.prosysopc.ua.stack.core.IdType.Guid;
            case "b": return com.prosysopc.ua.stack.core.IdType.Opaque;
            default: return com.prosysopc.ua.stack.core.IdType.String;
        }
    }

    public int getNamespaceIndex() {
        return m_NodeId.getNamespaceIndex();
    }

    /**
     * @return the namespace URI, or null when the namespace is given by its index
     */
    public String getNamespaceUri() {
        return m_NamespaceUri;
    }

    public Object getValue() {
        return m_NodeId.getValue();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ExpandedNodeId && ((ExpandedNodeId) obj).m_NodeId.equals(m_NodeId)
            && Objects.equals(((ExpandedNodeId) obj).m_NamespaceUri, m_NamespaceUri);
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_NamespaceUri, m_NodeId);
    }

    @Override
    public String toString() {
        if (m_NamespaceUri == null) {
            return m_NodeId.toString();
        }
        return "nsu=" + m_NamespaceUri + ";" + NodeId.idTypePrefix(getValue()) + "=" + getValue();
    }
}
