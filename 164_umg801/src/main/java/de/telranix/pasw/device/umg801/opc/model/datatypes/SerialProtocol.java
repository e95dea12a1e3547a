/*
 * Converts between the two serial protocol choices and their integer codes 0 and 1. During class
 * initialisation a static block indexes the constants by code, builds an EnumerationSpecification
 * with matching code-name pairs and a builder supplier, and passes it to
 * InternalUaDataTypeSpecificationMappings for this class. Lookups through valueOf return null for
 * codes outside the table, whereas Builder rejects them with an exception. getMask and getSet
 * convert between a set of constants and the OR of their codes.
 */
package de.telranix.pasw.device.umg801.opc.model.datatypes;

import com.prosysopc.ua.InternalUaDataTypeSpecificationMappings;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.UaNodeId;
import com.prosysopc.ua.stack.builtintypes.Enumeration;
import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.typedictionary.EnumerationSpecification;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Der Typ SerialProtocol repräsentiert das Protokoll der seriellen Schnittstelle.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=485")
public enum SerialProtocol implements Enumeration {
    /**
     * Code 0 is None and code 1 is Modbus; the table and the mappings below both rely on these two
     * numbers being distinct.
     */
    None(0),
    Modbus(1);

    public static final EnumerationSpecification SPECIFICATION;
    /**
     * Single shared EnumSet instances, one empty and one holding both constants.
     */
    public static final EnumSet<SerialProtocol> NONE;
    public static final EnumSet<SerialProtocol> ALL;
    /**
     * Lookup table from code to constant, written only in the static block and read by
     * valueOf(int).
     */
    private static final Map<Integer, SerialProtocol> map;
    static {
        NONE = EnumSet.noneOf(SerialProtocol.class);
        ALL = EnumSet.allOf(SerialProtocol.class);
        // Built at class initialisation, before any static method or Builder can look up a code.
        map = new HashMap<>();
        for (int i = 0; i < values().length; i++) {
            map.put(values()[i].value, values()[i]);
        }
        EnumerationSpecification.Builder b = EnumerationSpecification.builder();
        b.setName("SerialProtocol");
        b.setJavaClass(SerialProtocol.class);
        // Produces the same node id text as the TypeDefinitionId annotation, so the two must be
        // kept equal.
        b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId((new StringBuilder("nsu=")).append("https://opc.telranix.de/umg801/public").append(";i=485").toString())));
        // The numbers here duplicate the constructor arguments, so both places change together.
        b.addMapping(0, "None");
        b.addMapping(1, "Modbus");
        // The supplier hands out a new Builder via builder() each time it is asked.
        b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {

            public Enumeration.Builder get() {
                return SerialProtocol.builder();
            }
        });
        SPECIFICATION = b.build();
        InternalUaDataTypeSpecificationMappings.put(de.telranix.pasw.device.umg801.opc.model.datatypes.SerialProtocol.class, SPECIFICATION);
    }

    public EnumerationSpecification specification() {
        return SPECIFICATION;
    }

    /**
     * Unknown codes give null instead of an exception: valueOf(1) is Modbus, valueOf(5) is null.
     */
    public static SerialProtocol valueOf(int value) {
        return map.get(Integer.valueOf(value));
    }

    /**
     * A null Integer short-circuits to null before unboxing, so it never throws.
     */
    public static SerialProtocol valueOf(Integer value) {
        return value != null ? valueOf(value.intValue()) : null;
    }

    public static SerialProtocol valueOf(UnsignedInteger value) {
        return value != null ? valueOf(value.intValue()) : null;
    }

    public static SerialProtocol[] valueOf(int value[]) {
        SerialProtocol[] result = new SerialProtocol[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    /**
     * Each Integer element goes through the null-tolerant overload, so a null element or an
     * unknown code both produce a null slot; the array itself must not be null.
     */
    public static SerialProtocol[] valueOf(Integer value[]) {
        SerialProtocol[] result = new SerialProtocol[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    public static SerialProtocol[] valueOf(UnsignedInteger value[]) {
        SerialProtocol[] result = new SerialProtocol[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    /**
     * ORs the codes into one UnsignedInteger from the raw bits. Since None has code 0,
     * getMask(None) and getMask() both give 0, and getMask(Modbus) gives 1.
     */
    public static UnsignedInteger getMask(SerialProtocol... list) {
        int result = 0;
        for (SerialProtocol c : list) {
            result |= c.value;
        }

        return UnsignedInteger.getFromBits(result);
    }

    public static UnsignedInteger getMask(Collection<SerialProtocol> list) {
        int result = 0;
        for (SerialProtocol c : list) {
            result |= c.value;
        }

        return UnsignedInteger.getFromBits(result);
    }

    /**
     * Calls intValue() on mask, so a null mask throws NullPointerException.
     */
    public static EnumSet<SerialProtocol> getSet(UnsignedInteger mask) {
        return getSet(mask.intValue());
    }

    /**
     * A constant is kept when its code is contained in mask: mask 0 gives only None, while mask 1
     * gives None and Modbus. None matches every mask, which keeps the list non-empty for
     * EnumSet.copyOf.
     */
    public static EnumSet<SerialProtocol> getSet(int mask) {
        List<SerialProtocol> res = new ArrayList<SerialProtocol>();
        for (SerialProtocol l : values()) {
            if ((mask & l.value) == l.value) {
                res.add(l);
            }
        }

        return EnumSet.copyOf(res);
    }

    public int getValue() {
        return value;
    }

    SerialProtocol(int value) {
        this.value = value;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Builder toBuilder() {
        // Reuses this constant's own code, which always exists in the table, so no exception can
        // arise.
        Builder b = builder();
        b.setValue(getValue());

        return b;
    }

    /**
     * Mutable holder for one SerialProtocol, created only through builder() or the specification's
     * supplier.
     */
    public static class Builder implements Enumeration.Builder {

        @Override
        public SerialProtocol build() {
            return value;
        }

        @Override
        public Builder setValue(int value) {
            // An unrecognised code raises IllegalArgumentException, for example "Unknown enum
            // SerialProtocol int value: 2", and the builder returns itself on success.
            this.value = de.telranix.pasw.device.umg801.opc.model.datatypes.SerialProtocol.valueOf(value);
            if (this.value == null) {
                throw new IllegalArgumentException((new StringBuilder("Unknown enum ")).append("SerialProtocol").append(" int value: ").append(value).toString());
            } else {
                return this;
            }
        }

        private SerialProtocol value;

        private Builder() {
        }
    }

    /**
     * The constant's integer code, used as the map key, the mask bits and the getValue result.
     */
    private final int value;

}
