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
 * Enumeration RcmThresholdMode
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1015")
public enum RcmThresholdMode implements Enumeration {

    /** Static */
    Static(0),

    /** Dynamic */
    Dynamic(1),

    /** Step */
    Step(2), ;

    /**
     * Built and registered in the static block below, after the int lookup map has been filled.
     */
    public static final EnumerationSpecification SPECIFICATION;

    /** Empty set: none */
    public static final EnumSet<RcmThresholdMode> NONE = EnumSet.noneOf(RcmThresholdMode.class);

    /** Set containing all the values */
    public static final EnumSet<RcmThresholdMode> ALL = EnumSet.allOf(RcmThresholdMode.class);

    /**
     * Filled in the static block, not the constructor, because an enum constructor may not read a
     * non-constant static field. Each constant's value must be unique, or a later constant
     * replaces an earlier one here.
     */
    private static final Map<Integer, RcmThresholdMode> map;
    static {
        map = new HashMap<Integer, RcmThresholdMode>();
        for (RcmThresholdMode i : values()) {
            map.put(i.value, i);
        }

        final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
        b.setName("RcmThresholdMode");
        b.setJavaClass(RcmThresholdMode.class);
        b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId(
            "nsu=https://opc.telranix.de/umg801/public;i=1015")));

        // These numbers repeat the constructor values. A new constant needs both an enum entry and
        // a mapping here.
        b.addMapping(0, "Static");
        b.addMapping(1, "Dynamic");
        b.addMapping(2, "Step");

        b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {
            @Override
            public Enumeration.Builder get() {
                return RcmThresholdMode.builder();
            }
        });

        // Runs once, when the enum class is initialised. SPECIFICATION is assigned before it is
        // registered.
        SPECIFICATION = b.build();
        InternalUaDataTypeSpecificationMappings.put(RcmThresholdMode.class, SPECIFICATION);
    }

    private final int value;

    private RcmThresholdMode(int value) {
        this.value = value;
    }

    @Override
    public EnumerationSpecification specification() {
        return SPECIFICATION;
    }

    /**
     * Return RcmThresholdMode for the int value.
     * @return the code, or null if not found
     */
    public static RcmThresholdMode valueOf(int value) {
        // Unknown values, negative ones included, give null rather than an exception.
        return map.get(value);
    }

    /**
     * Return RcmThresholdMode for the int value.
     * @return the code, or null if not found or when value is null
     */
    public static RcmThresholdMode valueOf(Integer value) {
        return value == null ? null : valueOf(value.intValue());
    }

    /**
     * Return RcmThresholdMode for the int value.
     * @return the code, or null if not found or when value is null
     */
    public static RcmThresholdMode valueOf(UnsignedInteger value) {
        return value == null ? null : valueOf(value.intValue());
    }

    /**
     * Convert int values to RcmThresholdMode values. If a value is not found, the corresponding
     * value is set to null.
     * @return the list of codes
     */
    public static RcmThresholdMode[] valueOf(int[] value) {
        // A null array throws NullPointerException. Unknown entries become null in place, so
        // result indexes match the input.
        final RcmThresholdMode[] result = new RcmThresholdMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    /**
     * Convert int values to RcmThresholdMode values. If a value is not found, the corresponding
     * value is set to null.
     * @return the list of codes
     */
    public static RcmThresholdMode[] valueOf(Integer[] value) {
        final RcmThresholdMode[] result = new RcmThresholdMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    /**
     * Convert int values to RcmThresholdMode values. If a value is not found, the corresponding
     * value is set to null.
     * @return the list of codes
     */
    public static RcmThresholdMode[] valueOf(UnsignedInteger[] value) {
        final RcmThresholdMode[] result = new RcmThresholdMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    /**
     * Get the integer value to represent a list of RcmThresholdMode codes.
     * @param list the codes
     * @return the integer value
     */
    public static UnsignedInteger getMask(RcmThresholdMode... list) {
        // An empty list gives 0. A null element throws NullPointerException.
        int result = 0;
        for (final RcmThresholdMode c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    /**
     * Get the integer value to represent a list of RcmThresholdMode codes.
     * @param list the codes
     * @return the integer value
     */
    public static UnsignedInteger getMask(Collection<RcmThresholdMode> list) {
        int result = 0;
        for (final RcmThresholdMode c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    /**
     * Get the set value corresponding to the integer mask value.
     * @param mask the integer mask value
     * @return the set of RcmThresholdMode
     */
    public static EnumSet<RcmThresholdMode> getSet(UnsignedInteger mask) {
        return getSet(mask.intValue());
    }
    /**
     * Get the set value corresponding to the integer mask value.
     * @param mask the integer mask value
     * @return the set of RcmThresholdMode
     */
    public static EnumSet<RcmThresholdMode> getSet(int mask) {
        // Static has value 0, so (mask & 0) == 0 always holds and the list is never empty.
        // EnumSet.copyOf requires a non-empty list when given a plain collection. Example: mask 2
        // gives {Static, Step}.
        final List<RcmThresholdMode> res = new ArrayList<>();
        for (final RcmThresholdMode l : RcmThresholdMode.values()) {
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
        // getValue always comes from a constant, so setValue cannot throw here.
        b.setValue(getValue());
        return b;
    }

    public static class Builder implements Enumeration.Builder {

        private RcmThresholdMode value;

        private Builder() {
        }

        @Override
        public RcmThresholdMode build() {
            // Stays null until setValue succeeds, because setValue throws instead of storing an
            // unknown value.
            return value;
        }

        @Override
        public Builder setValue(int value) {
            this.value = RcmThresholdMode.valueOf(value);
            if (this.value == null)
                throw new IllegalArgumentException(
                    "Unknown enum RcmThresholdMode int value: " + value);
            return this;
        }
    }
}
