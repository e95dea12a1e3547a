// Part of the Prosys OPC UA SDK stand-in (vendor jar, not on Maven Central): converts the stand-in's
// built-in types to those of Eclipse Milo, which does the OPC UA work, and back.
package com.prosysopc.ua.client;

import com.prosysopc.ua.stack.builtintypes.ByteString;
import com.prosysopc.ua.stack.builtintypes.DataValue;
import com.prosysopc.ua.stack.builtintypes.DateTime;
import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.StatusCode;
import com.prosysopc.ua.stack.builtintypes.UnsignedByte;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedLong;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.stack.builtintypes.Variant;

import java.lang.reflect.Array;
import java.util.UUID;

import org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.UByte;
import org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.UInteger;
import org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.ULong;
import org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.UShort;
import org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.Unsigned;

/**
 * Values of types without a stand-in (String, Boolean, signed numbers, UUID, Milo's
 * ExtensionObject) pass unchanged; structures are decoded and encoded by the UaClient. Arrays are
 * converted element by element into arrays of the converted element type.
 */
final class MiloTypes {

    private MiloTypes() {
    }

    static org.eclipse.milo.opcua.stack.core.types.builtin.NodeId toMilo(NodeId nodeId) {
        if (nodeId == null) {
            return null;
        }
        UShort namespaceIndex = Unsigned.ushort(nodeId.getNamespaceIndex());
        Object identifier = identifierToMilo(nodeId.getValue());
        if (identifier instanceof UInteger) {
            return new org.eclipse.milo.opcua.stack.core.types.builtin.NodeId(namespaceIndex, (UInteger) identifier);
        } else if (identifier instanceof UUID) {
            return new org.eclipse.milo.opcua.stack.core.types.builtin.NodeId(namespaceIndex, (UUID) identifier);
        } else if (identifier instanceof org.eclipse.milo.opcua.stack.core.types.builtin.ByteString) {
            return new org.eclipse.milo.opcua.stack.core.types.builtin.NodeId(namespaceIndex,
                (org.eclipse.milo.opcua.stack.core.types.builtin.ByteString) identifier);
        }
        return new org.eclipse.milo.opcua.stack.core.types.builtin.NodeId(namespaceIndex, (String) identifier);
    }

    static NodeId fromMilo(org.eclipse.milo.opcua.stack.core.types.builtin.NodeId nodeId) {
        return nodeId == null ? null : new NodeId(nodeId.getNamespaceIndex().intValue(), identifierFromMilo(nodeId.getIdentifier()));
    }

    static org.eclipse.milo.opcua.stack.core.types.builtin.ExpandedNodeId toMilo(ExpandedNodeId nodeId) {
        if (nodeId == null) {
            return null;
        }
        // The server index is always passed as 0, so an expanded id that points to another server
        // loses that index in Milo, while the SDK's ExpandedNodeId carries a server index of its
        // own.
        return new org.eclipse.milo.opcua.stack.core.types.builtin.ExpandedNodeId(Unsigned.ushort(nodeId.getNamespaceIndex()),
            nodeId.getNamespaceUri(), identifierToMilo(nodeId.getValue()), Unsigned.uint(0));
    }

    static ExpandedNodeId fromMilo(org.eclipse.milo.opcua.stack.core.types.builtin.ExpandedNodeId nodeId) {
        if (nodeId == null) {
            return null;
        }
        Object value = identifierFromMilo(nodeId.getIdentifier());
        // A namespace URI wins over the index: when Milo gives one, the namespace index is
        // dropped; otherwise the index and identifier go into a plain NodeId.
        return nodeId.getNamespaceUri() != null ? new ExpandedNodeId(nodeId.getNamespaceUri(), value)
            : new ExpandedNodeId(new NodeId(nodeId.getNamespaceIndex().intValue(), value));
    }

    private static Object identifierToMilo(Object identifier) {
        if (identifier instanceof UnsignedInteger) {
            return Unsigned.uint(((UnsignedInteger) identifier).longValue());
        } else if (identifier instanceof ByteString) {
            return org.eclipse.milo.opcua.stack.core.types.builtin.ByteString.of(((ByteString) identifier).getValue());
        }
        return identifier;
    }

    private static Object identifierFromMilo(Object identifier) {
        if (identifier instanceof UInteger) {
            return UnsignedInteger.valueOf(((UInteger) identifier).longValue());
        } else if (identifier instanceof org.eclipse.milo.opcua.stack.core.types.builtin.ByteString) {
            return ByteString.valueOf(((org.eclipse.milo.opcua.stack.core.types.builtin.ByteString) identifier).bytesOrEmpty());
        }
        return identifier;
    }

    static org.eclipse.milo.opcua.stack.core.types.builtin.QualifiedName toMilo(QualifiedName name) {
        return name == null ? null : new org.eclipse.milo.opcua.stack.core.types.builtin.QualifiedName(name.getNamespaceIndex(), name.getName());
    }

    static QualifiedName fromMilo(org.eclipse.milo.opcua.stack.core.types.builtin.QualifiedName name) {
        return name == null ? null : new QualifiedName(name.getNamespaceIndex().intValue(), name.getName());
    }

    static LocalizedText fromMilo(org.eclipse.milo.opcua.stack.core.types.builtin.LocalizedText text) {
        return text == null ? null : new LocalizedText(text.getText(), text.getLocale());
    }

    static org.eclipse.milo.opcua.stack.core.types.builtin.LocalizedText toMilo(LocalizedText text) {
        return text == null ? null : new org.eclipse.milo.opcua.stack.core.types.builtin.LocalizedText(text.getLocaleId(), text.getText());
    }

    static StatusCode fromMilo(org.eclipse.milo.opcua.stack.core.types.builtin.StatusCode statusCode) {
        // A missing Milo status code is read as Good, which is what OPC UA means by a DataValue
        // without a status.
        return statusCode == null ? StatusCode.GOOD : StatusCode.valueOf(statusCode.getValue());
    }

    static DataValue fromMilo(org.eclipse.milo.opcua.stack.core.types.builtin.DataValue dataValue) {
        // Only the value and the status are carried over, so the source and server timestamps of
        // the Milo DataValue are left out, unlike a DataValue the SDK reads, which has them.
        return new DataValue(new Variant(valueFromMilo(dataValue.getValue().getValue())), fromMilo(dataValue.getStatusCode()));
    }

    static org.eclipse.milo.opcua.stack.core.types.builtin.Variant toMilo(Variant variant) {
        return new org.eclipse.milo.opcua.stack.core.types.builtin.Variant(variant == null ? null : valueToMilo(variant.getValue()));
    }

    /**
     * @return the Milo value of a stand-in value (a Variant is unwrapped)
     */
    static Object valueToMilo(Object value) {
        if (value instanceof Variant) {
            return valueToMilo(((Variant) value).getValue());
        } else if (value instanceof UnsignedByte) {
            return Unsigned.ubyte(((UnsignedByte) value).intValue());
        } else if (value instanceof UnsignedShort) {
            return Unsigned.ushort(((UnsignedShort) value).intValue());
        } else if (value instanceof UnsignedInteger) {
            return Unsigned.uint(((UnsignedInteger) value).longValue());
        } else if (value instanceof UnsignedLong) {
            return Unsigned.ulong(((UnsignedLong) value).bigIntegerValue());
        } else if (value instanceof ByteString) {
            return org.eclipse.milo.opcua.stack.core.types.builtin.ByteString.of(((ByteString) value).getValue());
        } else if (value instanceof NodeId) {
            return toMilo((NodeId) value);
        } else if (value instanceof ExpandedNodeId) {
            return toMilo((ExpandedNodeId) value);
        } else if (value instanceof QualifiedName) {
            return toMilo((QualifiedName) value);
        } else if (value instanceof LocalizedText) {
            return toMilo((LocalizedText) value);
        } else if (value instanceof StatusCode) {
            return new org.eclipse.milo.opcua.stack.core.types.builtin.StatusCode(((StatusCode) value).getValue().longValue());
        } else if (value instanceof DateTime) {
            return new org.eclipse.milo.opcua.stack.core.types.builtin.DateTime(((DateTime) value).getUtcTicks());
        } else if (value instanceof Object[]) {
            return convertArray((Object[]) value, true);
        }
        return value;
    }

    /**
     * @return the stand-in value of a Milo value
     */
    static Object valueFromMilo(Object value) {
        if (value instanceof UByte) {
            return UnsignedByte.valueOf(((UByte) value).intValue());
        } else if (value instanceof UShort) {
            return UnsignedShort.valueOf(((UShort) value).intValue());
        } else if (value instanceof UInteger) {
            return UnsignedInteger.valueOf(((UInteger) value).longValue());
        } else if (value instanceof ULong) {
            // longValue gives the low 64 bits and fromLongBits reads them back as unsigned, so
            // large values survive: a ULong of 2^64-1 becomes -1 and then 18446744073709551615
            // again.
            return UnsignedLong.fromLongBits(((ULong) value).longValue());
        } else if (value instanceof org.eclipse.milo.opcua.stack.core.types.builtin.ByteString) {
            return ByteString.valueOf(((org.eclipse.milo.opcua.stack.core.types.builtin.ByteString) value).bytes());
        } else if (value instanceof org.eclipse.milo.opcua.stack.core.types.builtin.NodeId) {
            return fromMilo((org.eclipse.milo.opcua.stack.core.types.builtin.NodeId) value);
        } else if (value instanceof org.eclipse.milo.opcua.stack.core.types.builtin.ExpandedNodeId) {
            return fromMilo((org.eclipse.milo.opcua.stack.core.types.builtin.ExpandedNodeId) value);
        } else if (value instanceof org.eclipse.milo.opcua.stack.core.types.builtin.QualifiedName) {
            return fromMilo((org.eclipse.milo.opcua.stack.core.types.builtin.QualifiedName) value);
        } else if (value instanceof org.eclipse.milo.opcua.stack.core.types.builtin.LocalizedText) {
            return fromMilo((org.eclipse.milo.opcua.stack.core.types.builtin.LocalizedText) value);
        } else if (value instanceof org.eclipse.milo.opcua.stack.core.types.builtin.StatusCode) {
            return fromMilo((org.eclipse.milo.opcua.stack.core.types.builtin.StatusCode) value);
        } else if (value instanceof org.eclipse.milo.opcua.stack.core.types.builtin.DateTime) {
            return DateTime.fromUtcTicks(((org.eclipse.milo.opcua.stack.core.types.builtin.DateTime) value).getUtcTime());
        } else if (value instanceof Object[]) {
            return convertArray((Object[]) value, false);
        }
        return value;
    }

    private static Object convertArray(Object[] array, boolean toMilo) {
        Class<?> componentType = mapType(array.getClass().getComponentType(), toMilo);
        Object result = Array.newInstance(componentType, array.length);
        for (int i = 0; i < array.length; i++) {
            Array.set(result, i, toMilo ? valueToMilo(array[i]) : valueFromMilo(array[i]));
        }
        return result;
    }

    private static Class<?> mapType(Class<?> type, boolean toMilo) {
        Class<?>[][] pairs = {
            {UnsignedByte.class, UByte.class},
            {UnsignedShort.class, UShort.class},
            {UnsignedInteger.class, UInteger.class},
            {UnsignedLong.class, ULong.class},
            {ByteString.class, org.eclipse.milo.opcua.stack.core.types.builtin.ByteString.class},
            {NodeId.class, org.eclipse.milo.opcua.stack.core.types.builtin.NodeId.class},
            {ExpandedNodeId.class, org.eclipse.milo.opcua.stack.core.types.builtin.ExpandedNodeId.class},
            {QualifiedName.class, org.eclipse.milo.opcua.stack.core.types.builtin.QualifiedName.class},
            {LocalizedText.class, org.eclipse.milo.opcua.stack.core.types.builtin.LocalizedText.class},
            {StatusCode.class, org.eclipse.milo.opcua.stack.core.types.builtin.StatusCode.class},
            {DateTime.class, org.eclipse.milo.opcua.stack.core.types.builtin.DateTime.class},
            {Variant.class, Object.class}};
        for (Class<?>[] pair : pairs) {
            if (pair[toMilo ? 0 : 1] == type) {
                return pair[toMilo ? 1 : 0];
            }
        }
        if (type.isArray()) {
            // Nested arrays are mapped level by level, so an UnsignedInteger[][] becomes a
            // UInteger[][] toward Milo.
            return Array.newInstance(mapType(type.getComponentType(), toMilo), 0).getClass();
        }
        return type;
    }
}
