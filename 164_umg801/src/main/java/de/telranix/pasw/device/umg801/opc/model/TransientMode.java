/*
 * Maps the three transient modes to the integers 0, 1 and 2 of an OPC UA enumeration type and
 * converts between the two. The static block builds an EnumerationSpecification from the same
 * name-and-number pairs and fills a lookup map from each constant's value. The numeric valueOf
 * overloads and the Builder both read that map. getMask and getSet treat the values as bits:
 * getMask ORs them into an UnsignedInteger, and getSet tests a mask against each value. An unknown
 * number comes back as null from valueOf but makes Builder.setValue throw.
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
 * This id string must stay equal to the one parsed for setTypeId in the static block, since both
 * name the same data type.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3030")
public enum TransientMode implements Enumeration {
    /**
     * Each number here is what the map, the masks and getValue use, and the addMapping calls must
     * list the same pairs, or the specification and valueOf disagree.
     */
    Disabled(0),
    Manual(1),
    Automatic(2);

    public static final EnumerationSpecification SPECIFICATION;
    public static final EnumSet<TransientMode> NONE = EnumSet.noneOf(TransientMode.class);
    public static final EnumSet<TransientMode> ALL = EnumSet.allOf(TransientMode.class);
    /**
     * Keyed by number and filled once in the static block; two constants sharing a number would
     * leave only the later one reachable.
     */
    private static final Map<Integer, TransientMode> map;
    private final int value;

    static {
        final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
        b.setName("TransientMode");
        b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=3030")));
        b.addMapping(0, "Disabled");
        b.addMapping(1, "Manual");
        b.addMapping(2, "Automatic");
        SPECIFICATION = b.build();
        // Enum constants are created before this static block runs, so values() is complete when
        // the map is filled.
        map = new HashMap<Integer, TransientMode>();
        for (TransientMode i : TransientMode.values()) {
            map.put(i.value, i);
        }
    }

    TransientMode(int value) {
        this.value = value;
    }

    public com.prosysopc.ua.typedictionary.EnumerationSpecification specification() {
        return SPECIFICATION;
    }

    public static TransientMode valueOf(int value) {
        // HashMap.get gives null for a number with no constant, such as 3 or -1, rather than
        // throwing.
        return map.get(value);
    }

    public static TransientMode valueOf(Integer value) {
        // A null Integer passes through as null instead of failing on unboxing.
        return value == null ? null : valueOf(value.intValue());
    }

    public static TransientMode valueOf(UnsignedInteger value) {
        return value == null ? null : valueOf(value.intValue());
    }

    public static TransientMode[] valueOf(int[] value) {
        // The result has the input's length, and unknown numbers leave null slots; a null array
        // fails on length.
        TransientMode[] result = new TransientMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    public static TransientMode[] valueOf(Integer[] value) {
        TransientMode[] result = new TransientMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    public static TransientMode[] valueOf(UnsignedInteger[] value) {
        TransientMode[] result = new TransientMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    public static UnsignedInteger getMask(TransientMode... list) {
        int result = 0;
        for (TransientMode c : list) {
            // getMask(Manual, Automatic) gives 1|2 = 3, Disabled adds nothing, and an empty list
            // yields 0.
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static UnsignedInteger getMask(java.util.Collection<TransientMode> list) {
        int result = 0;
        for (TransientMode c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static EnumSet<TransientMode> getSet(UnsignedInteger mask) {
        // A null mask fails on intValue with a NullPointerException.
        return getSet(mask.intValue());
    }

    public static EnumSet<TransientMode> getSet(int mask) {
        java.util.List<TransientMode> res = new java.util.ArrayList<TransientMode>();
        for (TransientMode l : TransientMode.values()) {
            // Disabled's 0 passes this test for any mask, so getSet(0) is {Disabled} and getSet(3)
            // holds all three; this also keeps res non-empty, which EnumSet.copyOf needs when
            // given a List.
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
        // Cannot throw, because this constant's own value is always in the map.
        b.setValue(getValue());
        return b;
    }

    public static class Builder implements Enumeration.Builder {
        private TransientMode value;

        private Builder() {
        }

        /** Returns the object being built. **/
        public TransientMode build() {
            // Stays null if setValue was never called.
            return value;
        }

        /** Enumeration integer value. **/
        public Builder setValue(int value) {
            this.value = TransientMode.valueOf(value);
            // Turns an unknown number, e.g. 5, into an IllegalArgumentException instead of a
            // builder holding null.
            if (this.value == null) {
                throw new IllegalArgumentException("Unknown enum TransientMode int value: " + value);
            }
            return this;
        }

    }

}
