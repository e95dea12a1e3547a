/*
 * Maps four integer codes, 0 to 3, to a fixed set of flicker-system choices and publishes them to
 * the OPC UA SDK as an enumeration data type, registering the specification once when the enum is
 * initialized. Lookups by int, Integer or UnsignedInteger, singly or in arrays, go through one
 * shared map from code to constant and return null for any unknown code. The Builder wraps the
 * same lookup but throws instead of returning null. getMask and getSet treat the codes as bit
 * flags, combining them with bitwise OR and testing them with AND.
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
 * The type id here is the same string parsed again in the static block below.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3033")
public enum FlickerSystem implements Enumeration {
    /**
     * Each constant's int code is its wire value and must match the addMapping entries below.
     */
    S230V_50HZ(0),
    S120V_50HZ(1),
    S230V_60HZ(2),
    S120V_60HZ(3);

    /**
     * The DataType specification.
     */
    public static final EnumerationSpecification SPECIFICATION;
    static {
        EnumerationSpecification.Builder b = EnumerationSpecification.builder();
        b.setName("FlickerSystem");
        b.setJavaClass(FlickerSystem.class);
        b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=3033")));
        // Code-to-name pairs given to the SDK; they must stay in step with the constants' values
        // and names.
        b.addMapping(0, "S230V_50HZ");
        b.addMapping(1, "S120V_50HZ");
        b.addMapping(2, "S230V_60HZ");
        b.addMapping(3, "S120V_60HZ");
        // Lets the SDK obtain a Builder through the specification; get() simply returns a new,
        // empty Builder.
        b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {
            
            @Override
            public Builder get() {
                return FlickerSystem.builder();
            }
            
        });
        SPECIFICATION = b.build();
        InternalUaDataTypeSpecificationMappings.put(FlickerSystem.class, SPECIFICATION);
    }

    /**
     * Shared, mutable EnumSet instances; changing them changes them for every user.
     */
    public static final EnumSet<FlickerSystem> NONE = EnumSet.noneOf(FlickerSystem.class);
    public static final EnumSet<FlickerSystem> ALL = EnumSet.allOf(FlickerSystem.class);
    
    /* The mapping from int values to enum instances. */
    private static final Map<Integer, FlickerSystem> map;
    static {
        // Filled after all constants exist, since enum constants are created before any static
        // block runs.
        map = new HashMap<Integer, FlickerSystem>();
        for (FlickerSystem i : values()) {
            map.put(i.value, i);
        }
    }
    
    private final int value;
    private FlickerSystem(int value) {
        this.value = value;
    }
    
    /**
     * Returns the EnumerationSpecification for the FlickerSystem enum.
     * @return the EnumerationSpecification
     */
    public EnumerationSpecification specification() {
        return SPECIFICATION;
    }

    public static FlickerSystem valueOf(int value) {
        // Returns null for codes outside 0 to 3, e.g. valueOf(4).
        return map.get(value);
    }

    public static FlickerSystem valueOf(Integer value) {
        // Null input yields null; otherwise the wrapped int goes through the same map lookup.
        return value == null ? null : valueOf(value.intValue());
    }

    public static FlickerSystem valueOf(UnsignedInteger value) {
        // intValue() is looked up directly, so any code not in 0 to 3 yields null.
        return value == null ? null : valueOf(value.intValue());
    }

    public static FlickerSystem[] valueOf(int[] value) {
        // Result has the input's length; unknown codes, and null elements in the Integer and
        // UnsignedInteger variants, become null entries, while a null array throws
        // NullPointerException.
        FlickerSystem[] result = new FlickerSystem[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    public static FlickerSystem[] valueOf(Integer[] value) {
        FlickerSystem[] result = new FlickerSystem[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    public static FlickerSystem[] valueOf(UnsignedInteger[] value) {
        FlickerSystem[] result = new FlickerSystem[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    public static UnsignedInteger getMask(FlickerSystem...list) {
        int result = 0;
        for (FlickerSystem c : list) {
            // ORs the raw codes; S230V_50HZ has code 0 and adds nothing, and S120V_50HZ with
            // S230V_60HZ gives 1|2 = 3, the same mask as S120V_60HZ alone.
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static UnsignedInteger getMask(Collection<FlickerSystem> list) {
        int result = 0;
        for (FlickerSystem c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static EnumSet<FlickerSystem> getSet(UnsignedInteger mask) {
        return getSet(mask.intValue());
    }

    public static EnumSet<FlickerSystem> getSet(int mask) {
        List<FlickerSystem> res = new ArrayList<FlickerSystem>();
        for (FlickerSystem l : FlickerSystem.values()) {
            // Adds a constant when all its bits are in the mask; e.g. mask 2 matches S230V_50HZ
            // (2&0=0) and S230V_60HZ (2&2=2) but not 1 or 3.
            if ((mask & l.value) == l.value) {
                res.add(l);
            }
        }
        // The list is never empty, because code 0 passes the test for every mask, so
        // EnumSet.copyOf does not meet an empty collection.
        return EnumSet.copyOf(res);
    }

    /*
     * (non-Javadoc)
     * @see com.prosysopc.ua.stack.builtintypes.Enumeration#getValue()
     */
    @Override
    public int getValue() {
        // The int code given to the constant at declaration.
        return value;
    }

    public static Builder builder() {
        return new Builder();
    }

    /*
     * (non-Javadoc)
     * @see com.prosysopc.ua.stack.builtintypes.DataTypeWithBuilder#toBuilder()
     */
    @Override
    public Builder toBuilder() {
        Builder b = builder();
        // Never throws here, because the code comes from an existing constant.
        b.setValue(this.getValue());
        return b;
    }

    /** Builder class for FlickerSystem. **/
    public static class Builder implements com.prosysopc.ua.stack.builtintypes.Enumeration.Builder {
        private FlickerSystem value;

        /* Hide the default constructor */
        private Builder() {
        }

        /*
         * (non-Javadoc)
         * @see com.prosysopc.ua.stack.builtintypes.Enumeration.Builder#build()
         */
        @Override
        public FlickerSystem build() {
            // Returns null if setValue was never called.
            return value;
        }

        /*
         * (non-Javadoc)
         * @see com.prosysopc.ua.stack.builtintypes.Enumeration.Builder#setValue(int)
         */
        @Override
        public FlickerSystem.Builder setValue(int value) {
            // Unlike valueOf, rejects unknown codes with IllegalArgumentException, so a Builder
            // holds either no value or a valid one.
            this.value = FlickerSystem.valueOf(value);
            if (this.value == null) {
                throw new IllegalArgumentException("Unknown enum FlickerSystem int value: " + value);
            }
            return this;
        }
    }
}
