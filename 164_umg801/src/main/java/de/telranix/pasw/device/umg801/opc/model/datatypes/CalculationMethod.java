/*
 * Defines an OPC UA enumeration of three calculation methods, each bound to an integer code.
 * Static setup builds a lookup table from code to constant, then assembles the enumeration
 * specification and registers it with the SDK's data type mappings. After that, lookups, mask
 * conversions and the Builder all resolve codes through the table. The Builder supplier handed to
 * the specification lets the SDK obtain a Builder for this type without knowing the enum.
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
 * Expanded node id naming this data type; the static initializer parses the same string for the
 * specification.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3034")
public enum CalculationMethod implements Enumeration {
    Sum(0),
    Average(1),
    Quotient(2);
    /**
     * The datatype specification. The Java class responsible for the specification is
     * <code>CalculationMethod</code>.
     */
    public final static EnumerationSpecification SPECIFICATION;
    public final static EnumSet<CalculationMethod> NONE;
    public final static EnumSet<CalculationMethod> ALL;
    /**
     * Filled once at class load and only read afterwards; unknown codes simply have no key.
     */
    private final static Map<Integer, CalculationMethod> map;

    static {
        NONE = EnumSet.noneOf(CalculationMethod.class);
        ALL = EnumSet.allOf(CalculationMethod.class);
        map = new HashMap<>();
        // values() is complete here because the enum constants are constructed before this static
        // block runs.
        for (CalculationMethod i : values()) {
            map.put(i.value, i);
        }
        final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
        b.setName("CalculationMethod");
        b.setJavaClass(CalculationMethod.class);
        b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=3034")));
        // Code-to-name pairs for the specification; they must match the codes passed to the
        // constructors above.
        b.addMapping(0, "Sum");
        b.addMapping(1, "Average");
        b.addMapping(2, "Quotient");
        // Each call returns a new, empty Builder; its value stays null until setValue is called.
        b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {

            @Override
            public Enumeration.Builder get() {
                return CalculationMethod.builder();
            }

        });
        SPECIFICATION = b.build();
        // Putting the specification into the SDK mapping at class load means no separate
        // registration step is needed.
        InternalUaDataTypeSpecificationMappings.put(CalculationMethod.class, SPECIFICATION);
    }

    private final int value;

    private CalculationMethod(int value) {
        this.value = value;
    }

    @Override
    public EnumerationSpecification specification() {
        return SPECIFICATION;
    }

    /**
     * A code outside 0 to 2 yields null.
     */
    public static CalculationMethod valueOf(int value) {
        return map.get(value);
    }

    public static CalculationMethod valueOf(Integer value) {
        return value == null ? null : valueOf(value.intValue());
    }

    /**
     * Goes through intValue, then the same table lookup; a null argument returns null rather than
     * throwing.
     */
    public static CalculationMethod valueOf(UnsignedInteger value) {
        return value == null ? null : valueOf(value.intValue());
    }

    public static CalculationMethod[] valueOf(int[] value) {
        final CalculationMethod[] result = new CalculationMethod[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    /**
     * Null elements and unknown codes both become null entries in the result, which always has the
     * input's length.
     */
    public static CalculationMethod[] valueOf(Integer[] value) {
        final CalculationMethod[] result = new CalculationMethod[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    public static CalculationMethod[] valueOf(UnsignedInteger[] value) {
        final CalculationMethod[] result = new CalculationMethod[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    /**
     * Combines codes with bitwise OR; getMask(Average, Quotient) is 1|2 = 3.
     */
    public static UnsignedInteger getMask(CalculationMethod... list) {
        int result = 0;
        for (final CalculationMethod c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static UnsignedInteger getMask(Collection<CalculationMethod> list) {
        int result = 0;
        for (final CalculationMethod c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static EnumSet<CalculationMethod> getSet(UnsignedInteger mask) {
        return getSet(mask.intValue());
    }

    /**
     * A constant is included when (mask & code) equals its code. For mask 2, Sum (0) always
     * matches, Quotient (2&2 = 2) matches, and Average (2&1 = 0) does not. Sum's zero code keeps
     * the list non-empty, which EnumSet.copyOf needs for a plain list.
     */
    public static EnumSet<CalculationMethod> getSet(int mask) {
        final List<CalculationMethod> res = new ArrayList<>();
        for (final CalculationMethod l : values()) {
            if ((mask & l.value) == l.value) {
                res.add(l);
            }
        }
        return EnumSet.copyOf(res);
    }

    @Override
    public int getValue() {
        return value;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Builder toBuilder() {
        final Builder b = builder();
        b.setValue(getValue());
        return b;
    }

    public static class Builder implements Enumeration.Builder {
        private CalculationMethod value;

        private Builder() {
            // No public instantiation.
        }

        /**
         * Hands back whatever setValue stored, which is null on a new Builder.
         */
        @Override
        public CalculationMethod build() {
            return value;
        }

        @Override
        public Builder setValue(int value) {
            this.value = valueOf(value);
            if (this.value == null) {
                throw new IllegalArgumentException("Unknown enum CalculationMethod int value: " + value);
            }
            return this;
        }

    }
}
