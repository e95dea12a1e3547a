// Part of the Prosys OPC UA SDK stand-in (vendor jar, not on Maven Central): encodes and decodes
// the values of a generated structure class field by field, with Eclipse Milo's encoder and
// decoder, as its StructureSpecification lists the fields.
package com.prosysopc.ua.client;

import com.prosysopc.ua.InternalUaDataTypeSpecificationMappings;
import com.prosysopc.ua.UaNodeId;
import com.prosysopc.ua.stack.builtintypes.Enumeration;
import com.prosysopc.ua.stack.builtintypes.Structure;
import com.prosysopc.ua.typedictionary.DataTypeSpecification;
import com.prosysopc.ua.typedictionary.EnumerationSpecification;
import com.prosysopc.ua.typedictionary.FieldSpecification;
import com.prosysopc.ua.typedictionary.StructureSpecification;

import java.lang.reflect.Array;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.milo.opcua.stack.core.StatusCodes;
import org.eclipse.milo.opcua.stack.core.UaSerializationException;
import org.eclipse.milo.opcua.stack.core.serialization.SerializationContext;
import org.eclipse.milo.opcua.stack.core.serialization.UaDecoder;
import org.eclipse.milo.opcua.stack.core.serialization.UaEncoder;
import org.eclipse.milo.opcua.stack.core.serialization.codecs.GenericDataTypeCodec;
import org.eclipse.milo.opcua.stack.core.types.builtin.ByteString;
import org.eclipse.milo.opcua.stack.core.types.builtin.DataValue;
import org.eclipse.milo.opcua.stack.core.types.builtin.DateTime;
import org.eclipse.milo.opcua.stack.core.types.builtin.DiagnosticInfo;
import org.eclipse.milo.opcua.stack.core.types.builtin.ExpandedNodeId;
import org.eclipse.milo.opcua.stack.core.types.builtin.ExtensionObject;
import org.eclipse.milo.opcua.stack.core.types.builtin.LocalizedText;
import org.eclipse.milo.opcua.stack.core.types.builtin.NodeId;
import org.eclipse.milo.opcua.stack.core.types.builtin.QualifiedName;
import org.eclipse.milo.opcua.stack.core.types.builtin.StatusCode;
import org.eclipse.milo.opcua.stack.core.types.builtin.Variant;
import org.eclipse.milo.opcua.stack.core.types.builtin.XmlElement;
import org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.UByte;
import org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.UInteger;
import org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.ULong;
import org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.UShort;

/**
 * Only NORMAL structures (every field encoded, in the specification's order) are handled. A field
 * is a built-in type of namespace 0 (by its data type id), an enumeration (Int32), or a structure
 * with a specification of its own (encoded in place); arrays have a length before their elements.
 */
final class StructureCodec extends GenericDataTypeCodec<Structure> {

    private static final String OPC_UA_NAMESPACE = "http://opcfoundation.org/UA/";

    /** Built-in types of the field data types that are subtypes of a built-in type. */
    private static final Map<Integer, Integer> BUILT_IN_SUBTYPES = Map.of(29, 6, 290, 11, 294, 13, 295, 12);

    private final StructureSpecification m_Specification;
    private final UaClient m_Client;
    private final Map<Class<?>, StructureCodec> m_NestedCodecs = new ConcurrentHashMap<>();

    StructureCodec(StructureSpecification specification, UaClient client) {
        // This check also runs for every nested structure when nestedCodec first meets it, so an
        // unsupported nested type fails in the middle of the enclosing encode or decode.
        if (specification.getStructureType() != StructureSpecification.StructureType.NORMAL) {
            throw new IllegalArgumentException("Structure " + specification.getName() + " is " + specification.getStructureType()
                + "; only NORMAL structures can be encoded");
        }
        m_Specification = specification;
        m_Client = client;
    }

    StructureSpecification getSpecification() {
        return m_Specification;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Class<Structure> getType() {
        return (Class<Structure>) m_Specification.getJavaClass();
    }

    @Override
    public Structure decode(SerializationContext context, UaDecoder decoder) {
        Structure.Builder builder = m_Specification.newBuilder();
        for (FieldSpecification field : m_Specification.getFields()) {
            builder.set(field, readField(decoder, field));
        }
        return builder.build();
    }

    @Override
    public void encode(SerializationContext context, UaEncoder encoder, Structure value) {
        for (FieldSpecification field : m_Specification.getFields()) {
            writeField(encoder, field, value.get(field));
        }
    }

    private Object readField(UaDecoder decoder, FieldSpecification field) {
        String name = field.getName();
        Class<?> javaClass = field.getJavaClass();
        Class<?> elementClass = javaClass.isArray() ? javaClass.getComponentType() : javaClass;
        DataTypeSpecification specification = Enumeration.class.isAssignableFrom(elementClass) || Structure.class.isAssignableFrom(elementClass)
            ? InternalUaDataTypeSpecificationMappings.get(elementClass) : null;
        if (!field.isArray()) {
            return readElement(decoder, name, field, specification);
        }
        Object[] elements = decoder.readArray(name, elementName -> readElement(decoder, elementName, field, specification), Object.class);
        if (elements == null) {
            return null;
        }
        // Milo returns an Object[], so the elements are copied into an array of the field's
        // element class to match the generated class's field type.
        Object array = Array.newInstance(elementClass, elements.length);
        for (int i = 0; i < elements.length; i++) {
            Array.set(array, i, elements[i]);
        }
        return array;
    }

    private Object readElement(UaDecoder decoder, String name, FieldSpecification field, DataTypeSpecification specification) {
        if (specification instanceof EnumerationSpecification) {
            return ((EnumerationSpecification) specification).fromValue(decoder.readInt32(name));
        } else if (specification instanceof StructureSpecification) {
            return decoder.readStruct(name, nestedCodec((StructureSpecification) specification).asBinaryCodec());
        }
        Object value = readBuiltIn(decoder, name, builtInType(field));
        // Variant-typed fields are unwrapped, so such a field holds the inner value; writeBuiltIn
        // wraps it again.
        return m_Client.decodeValue(value instanceof Variant ? ((Variant) value).getValue() : value);
    }

    private void writeField(UaEncoder encoder, FieldSpecification field, Object value) {
        String name = field.getName();
        Class<?> elementClass = field.getJavaClass().isArray() ? field.getJavaClass().getComponentType() : field.getJavaClass();
        DataTypeSpecification specification = Enumeration.class.isAssignableFrom(elementClass) || Structure.class.isAssignableFrom(elementClass)
            ? InternalUaDataTypeSpecificationMappings.get(elementClass) : null;
        if (!field.isArray()) {
            writeElement(encoder, name, field, specification, value);
            return;
        }
        Object[] elements = null;
        if (value != null) {
            elements = new Object[Array.getLength(value)];
            for (int i = 0; i < elements.length; i++) {
                elements[i] = Array.get(value, i);
            }
        }
        encoder.writeArray(name, elements, (elementName, element) -> writeElement(encoder, elementName, field, specification, element));
    }

    private void writeElement(UaEncoder encoder, String name, FieldSpecification field, DataTypeSpecification specification, Object value) {
        if (specification instanceof EnumerationSpecification) {
            // A null enumeration is written as 0, since the Int32 on the wire has no null.
            encoder.writeInt32(name, value == null ? 0 : ((Enumeration) value).getValue());
        } else if (specification instanceof StructureSpecification) {
            StructureCodec codec = nestedCodec((StructureSpecification) specification);
            // A null nested structure is written as a default one from a fresh builder, since an
            // embedded NORMAL structure has no null form in the binary encoding.
            encoder.writeStruct(name, value != null ? value : codec.getSpecification().newBuilder().build(), codec.asBinaryCodec());
        } else {
            writeBuiltIn(encoder, name, builtInType(field), m_Client.encodeValue(value));
        }
    }

    private StructureCodec nestedCodec(StructureSpecification specification) {
        // Codecs are cached per Java class within this codec, so a nested type or an array of it
        // gets its codec built once.
        return m_NestedCodecs.computeIfAbsent(specification.getJavaClass(), c -> new StructureCodec(specification, m_Client));
    }

    /**
     * @return the number of the built-in type of the field's data type (1 Boolean ... 25
     *     DiagnosticInfo)
     */
    private int builtInType(FieldSpecification field) {
        UaNodeId typeId = field.getDataTypeId();
        if (typeId == null || !OPC_UA_NAMESPACE.equals(typeId.getNamespace().getUri()) || !(typeId.getValue() instanceof Number)) {
            throw new UaSerializationException(StatusCodes.Bad_EncodingError, "Field " + field.getName() + " of "
                + m_Specification.getName() + " has the data type " + typeId + ", which is no built-in type and has no specification");
        }
        int type = ((Number) typeId.getValue()).intValue();
        // Only the subtype ids in BUILT_IN_SUBTYPES are replaced by their base type; any other
        // namespace-0 id above 25 fails with Bad_EncodingError.
        type = BUILT_IN_SUBTYPES.getOrDefault(type, type);
        if (type < 1 || type > 25) {
            throw new UaSerializationException(StatusCodes.Bad_EncodingError, "Field " + field.getName() + " of "
                + m_Specification.getName() + ": data type " + typeId + " is not supported");
        }
        return type;
    }

    private static Object readBuiltIn(UaDecoder decoder, String name, int type) {
        switch (type) {
            case 1: return decoder.readBoolean(name);
            case 2: return decoder.readSByte(name);
            case 3: return decoder.readByte(name);
            case 4: return decoder.readInt16(name);
            case 5: return decoder.readUInt16(name);
            case 6: return decoder.readInt32(name);
            case 7: return decoder.readUInt32(name);
            case 8: return decoder.readInt64(name);
            case 9: return decoder.readUInt64(name);
            case 10: return decoder.readFloat(name);
            case 11: return decoder.readDouble(name);
            case 12: return decoder.readString(name);
            case 13: return decoder.readDateTime(name);
            case 14: return decoder.readGuid(name);
            case 15: return decoder.readByteString(name);
            case 16: return decoder.readXmlElement(name);
            case 17: return decoder.readNodeId(name);
            case 18: return decoder.readExpandedNodeId(name);
            case 19: return decoder.readStatusCode(name);
            case 20: return decoder.readQualifiedName(name);
            case 21: return decoder.readLocalizedText(name);
            case 22: return decoder.readExtensionObject(name);
            case 23: return decoder.readDataValue(name);
            case 24: return decoder.readVariant(name);
            default: return decoder.readDiagnosticInfo(name);
        }
    }

    private static void writeBuiltIn(UaEncoder encoder, String name, int type, Object value) {
        switch (type) {
            // A null value of these types is written as the type's default (false, 0, the MIN
            // constants, the null NodeId and so on).
            case 1: encoder.writeBoolean(name, value == null ? Boolean.FALSE : (Boolean) value); break;
            case 2: encoder.writeSByte(name, value == null ? 0 : ((Number) value).byteValue()); break;
            case 3: encoder.writeByte(name, value == null ? UByte.MIN : (UByte) value); break;
            case 4: encoder.writeInt16(name, value == null ? 0 : ((Number) value).shortValue()); break;
            case 5: encoder.writeUInt16(name, value == null ? UShort.MIN : (UShort) value); break;
            case 6: encoder.writeInt32(name, value == null ? 0 : ((Number) value).intValue()); break;
            case 7: encoder.writeUInt32(name, value == null ? UInteger.MIN : (UInteger) value); break;
            case 8: encoder.writeInt64(name, value == null ? 0L : ((Number) value).longValue()); break;
            case 9: encoder.writeUInt64(name, value == null ? ULong.MIN : (ULong) value); break;
            case 10: encoder.writeFloat(name, value == null ? 0f : ((Number) value).floatValue()); break;
            case 11: encoder.writeDouble(name, value == null ? 0d : ((Number) value).doubleValue()); break;
            // String, ExtensionObject and DiagnosticInfo pass null on to Milo; for a String, the
            // binary encoder writes length -1, which is OPC UA's null string.
            case 12: encoder.writeString(name, (String) value); break;
            case 13: encoder.writeDateTime(name, value == null ? DateTime.MIN_VALUE : (DateTime) value); break;
            case 14: encoder.writeGuid(name, value == null ? new java.util.UUID(0, 0) : (java.util.UUID) value); break;
            case 15: encoder.writeByteString(name, value == null ? ByteString.NULL_VALUE : (ByteString) value); break;
            case 16: encoder.writeXmlElement(name, value == null ? XmlElement.of(null) : (XmlElement) value); break;
            case 17: encoder.writeNodeId(name, value == null ? NodeId.NULL_VALUE : (NodeId) value); break;
            case 18: encoder.writeExpandedNodeId(name, value == null ? ExpandedNodeId.NULL_VALUE : (ExpandedNodeId) value); break;
            case 19: encoder.writeStatusCode(name, value == null ? StatusCode.GOOD : (StatusCode) value); break;
            case 20: encoder.writeQualifiedName(name, value == null ? QualifiedName.NULL_VALUE : (QualifiedName) value); break;
            case 21: encoder.writeLocalizedText(name, value == null ? LocalizedText.NULL_VALUE : (LocalizedText) value); break;
            case 22: encoder.writeExtensionObject(name, (ExtensionObject) value); break;
            case 23: encoder.writeDataValue(name, value == null ? new DataValue(Variant.NULL_VALUE) : (DataValue) value); break;
            case 24: encoder.writeVariant(name, value == null ? Variant.NULL_VALUE : new Variant(value)); break;
            default: encoder.writeDiagnosticInfo(name, (DiagnosticInfo) value); break;
        }
    }
}
