/*
 * Maps four waveform resolutions, Full, Half, Quater and Eighth, to the integers 0 to 3 of an OPC
 * UA enumeration type. A static block publishes the same pairs as an EnumerationSpecification and
 * indexes the constants by number in a map. The valueOf overloads, single or array, look numbers
 * up there and return null for unknown ones, while Builder.setValue rejects unknown numbers with
 * an exception. getMask ORs constant values together, and getSet returns every constant whose
 * value's bits are all present in a mask.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.UaNodeId;
import com.prosysopc.ua.stack.builtintypes.Enumeration;
import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.typedictionary.EnumerationSpecification;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * This id string must match the one parsed for setTypeId in the static block.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3031")
public enum TransientResolution implements Enumeration {
    /**
     * The numbers must match the addMapping calls below, since valueOf reads the map while the
     * specification is built from those calls.
     */
    Full(0),
    Half(1),
    Quater(2),
    Eighth(3);

    public static final EnumerationSpecification SPECIFICATION;
    /**
     * NONE is an empty set and ALL holds all four constants.
     */
    public static final EnumSet<TransientResolution> NONE = EnumSet.noneOf(TransientResolution.class);
    public static final EnumSet<TransientResolution> ALL = EnumSet.allOf(TransientResolution.class);
    /**
     * Filled once from values(); each of the four distinct numbers maps to exactly one constant.
     */
    private static final Map<Integer, TransientResolution> map;
    private final int value;

    static {
        final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
        b.setName("TransientResolution");
        // UaNodeId.fromLocal wraps the parsed expanded id, which carries its namespace as a URI
        // rather than an index.
        b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=3031")));
        b.addMapping(0, "Full");
        b.addMapping(1, "Half");
        b.addMapping(2, "Quater");
        b.addMapping(3, "Eighth");
        SPECIFICATION = b.build();
        map = new HashMap<Integer, TransientResolution>();
        for (TransientResolution i : TransientResolution.values()) {
            map.put(i.value, i);
        }
    }

    TransientResolution(int value) {
        this.value = value;
    }

    public com.prosysopc.ua.typedictionary.EnumerationSpecification specification() {
        return SPECIFICATION;
    }

    public static TransientResolution valueOf(int value) {
        // Any number outside 0 to 3 gives null.
        return map.get(value);
    }

    public static TransientResolution valueOf(Integer value) {
        // Null input yields null rather than an unboxing failure.
        return value == null ? null : valueOf(value.intValue());
    }

    public static TransientResolution valueOf(UnsignedInteger value) {
        return value == null ? null : valueOf(value.intValue());
    }

    public static TransientResolution[] valueOf(int[] value) {
        // Unknown or null elements give null slots, and a null array fails on length.
        TransientResolution[] result = new TransientResolution[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    public static TransientResolution[] valueOf(Integer[] value) {
        TransientResolution[] result = new TransientResolution[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    public static TransientResolution[] valueOf(UnsignedInteger[] value) {
        TransientResolution[] result = new TransientResolution[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    public static UnsignedInteger getMask(TransientResolution... list) {
        int result = 0;
        for (TransientResolution c : list) {
            // Eighth's value 3 overlaps the other bits, so getMask(Half, Quater) gives 1|2 = 3,
            // the same number as getMask(Eighth).
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static UnsignedInteger getMask(java.util.Collection<TransientResolution> list) {
        int result = 0;
        for (TransientResolution c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static EnumSet<TransientResolution> getSet(UnsignedInteger mask) {
        // A null mask throws NullPointerException on intValue.
        return getSet(mask.intValue());
    }

    public static EnumSet<TransientResolution> getSet(int mask) {
        java.util.List<TransientResolution> res = new java.util.ArrayList<TransientResolution>();
        for (TransientResolution l : TransientResolution.values()) {
            // Full's 0 matches every mask, and Eighth matches only when bits 1 and 2 are both set:
            // getSet(2) is {Full, Quater}, while getSet(3) holds all four. Since Full always
            // matches, res is never empty, which EnumSet.copyOf requires for a List.
            if ((mask & l.value) == l.value) {
                res.add(l);
            }
        }
        return EnumSet.copyOf(res);
    }

    public int getValue() {
        return value;
    }

    /** Returns a new empty builder. **/
    public static Builder builder() {
        return new Builder();
    }

    /** Returns a builder initialized with the values of this object. **/
    public Builder toBuilder() {
        Builder b = builder();
        // Cannot throw, because every constant's value is in the map.
        b.setValue(getValue());
        return b;
    }

    public static class Builder implements Enumeration.Builder {
        private TransientResolution value;

        private Builder() {
        }

        /** Returns the object being built. **/
        public TransientResolution build() {
            // Returns null if setValue was never called.
            return value;
        }

        /** Enumeration integer value. **/
        public Builder setValue(int value) {
            this.value = TransientResolution.valueOf(value);
            // An unknown number such as 4 raises IllegalArgumentException here, so the builder
            // never silently keeps null after a setValue call.
            if (this.value == null) {
                throw new IllegalArgumentException("Unknown enum TransientResolution int value: " + value);
            }
            return this;
        }

    }

}
