// Stand-in for com.prosysopc.ua.stack.builtintypes.NodeId of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.builtintypes;

import java.util.Objects;
import java.util.UUID;

/**
 * The id of a node: a namespace index and a numeric (UnsignedInteger), string, GUID or opaque
 * (ByteString) identifier. Numbers of other types are held as UnsignedInteger, so that
 * new NodeId(2, 5) equals new NodeId(2, UnsignedInteger.valueOf(5)); byte arrays as ByteString.
 */
public class NodeId {

    private final int m_NamespaceIndex;
    private final Object m_Value;

    /** The null node id (namespace 0, identifier 0). */
    public static final NodeId NULL = new NodeId(0, 0);

    public NodeId(int namespaceIndex, Object value) {
        m_NamespaceIndex = namespaceIndex;
        m_Value = normalize(Objects.requireNonNull(value));
    }

    private static Object normalize(Object value) {
        if (value instanceof UnsignedInteger || value instanceof String || value instanceof UUID
            || value instanceof ByteString) {
            return value;
        } else if (value instanceof Number) {
            return UnsignedInteger.valueOf(((Number) value).longValue());
        } else if (value instanceof byte[]) {
            return ByteString.valueOf((byte[]) value);
        }
        throw new IllegalArgumentException("Invalid NodeId identifier type: " + value.getClass().getName());
    }

    /**
     * @return true for null and for the null node id (namespace 0 with identifier 0, an empty
     *     string, the zero GUID or an empty ByteString)
     */
    public static boolean isNull(NodeId nodeId) {
        if (nodeId == null) {
            return true;
        }
        Object value = nodeId.m_Value;
        return nodeId.m_NamespaceIndex == 0 && (UnsignedInteger.valueOf(0).equals(value) || "".equals(value)
            || new UUID(0, 0).equals(value) || value instanceof ByteString && ((ByteString) value).getValue().length == 0);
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
        return m_NamespaceIndex;
    }

    public Object getValue() {
        return m_Value;
    }

    /**
     * @return "i", "s", "g" or "b", the identifier type as written in a NodeId string
     */
    static String idTypePrefix(Object value) {
        if (value instanceof UnsignedInteger) {
            return "i";
        } else if (value instanceof UUID) {
            return "g";
        } else if (value instanceof ByteString) {
            return "b";
        }
        return "s";
    }

    /**
     * Parses a node id as toString writes it, e.g. "ns=2;s=Voltage" or "i=85" (namespace 0 when no
     * "ns=" is given); "g=" takes a GUID, "b=" the hex digits of a ByteString.
     *
     * @throws IllegalArgumentException if the text is no node id
     */
    public static NodeId parseNodeId(String text) {
        int namespaceIndex = 0;
        String rest = text.trim();
        if (rest.startsWith("ns=")) {
            int end = rest.indexOf(';');
            if (end < 0) {
                throw new IllegalArgumentException("Invalid NodeId: " + text);
            }
            namespaceIndex = Integer.parseInt(rest.substring(3, end));
            rest = rest.substring(end + 1);
        }
        if (rest.length() < 2 || rest.charAt(1) != '=') {
            throw new IllegalArgumentException("Invalid NodeId: " + text);
        }
        String identifier = rest.substring(2);
        switch (rest.charAt(0)) {
            case 'i': return new NodeId(namespaceIndex, UnsignedInteger.valueOf(Long.parseLong(identifier)));
            case 's': return new NodeId(namespaceIndex, identifier);
            case 'g': return new NodeId(namespaceIndex, UUID.fromString(identifier));
            case 'b':
                byte[] bytes = new byte[identifier.length() / 2];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = (byte) Integer.parseInt(identifier.substring(2 * i, 2 * i + 2), 16);
                }
                return new NodeId(namespaceIndex, ByteString.valueOf(bytes));
            default: throw new IllegalArgumentException("Invalid NodeId: " + text);
        }
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof NodeId && ((NodeId) obj).m_NamespaceIndex == m_NamespaceIndex
            && ((NodeId) obj).m_Value.equals(m_Value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_NamespaceIndex, m_Value);
    }

    @Override
    public String toString() {
        return "ns=" + m_NamespaceIndex + ";" + idTypePrefix(m_Value) + "=" + m_Value;
    }
}
