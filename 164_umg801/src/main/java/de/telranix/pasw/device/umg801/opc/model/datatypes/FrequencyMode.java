/*
 * Maps three integer codes, 0 to 2, to frequency-mode choices and publishes them to the OPC UA SDK
 * as an enumeration data type, registering the specification once when the enum is initialized.
 * Lookups by int, Integer or UnsignedInteger, singly or in arrays, share one map from code to
 * constant and return null for any unknown code. The Builder uses the same lookup but throws on an
 * unknown code. getMask and getSet handle the codes as bit flags through bitwise OR and AND.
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
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=877")
public enum FrequencyMode implements Enumeration {
    /**
     * Each constant's int code is its wire value and has to match the addMapping entries below.
     */
    Auto(0),
    Fixed_50Hz(1),
    Fixed_60Hz(2);

    /**
     * The DataType specification.
     */
    public static final EnumerationSpecification SPECIFICATION;
    static {
        EnumerationSpecification.Builder b = EnumerationSpecification.builder();
        b.setName("FrequencyMode");
        b.setJavaClass(FrequencyMode.class);
        b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=877")));
        // Code-to-name pairs given to the SDK; they must stay in step with the constants' values
        // and names.
        b.addMapping(0, "Auto");
        b.addMapping(1, "Fixed_50Hz");
        b.addMapping(2, "Fixed_60Hz");
        // Lets the SDK obtain a Builder through the specification; get() just returns a new, empty
        // Builder.
        b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {
            
            @Override
            public Builder get() {
                return FrequencyMode.builder();
            }
            
        });
        SPECIFICATION = b.build();
        InternalUaDataTypeSpecificationMappings.put(FrequencyMode.class, SPECIFICATION);
    }

    /**
     * Shared, mutable EnumSet instances; changing them affects every user.
     */
    public static final EnumSet<FrequencyMode> NONE = EnumSet.noneOf(FrequencyMode.class);
    public static final EnumSet<FrequencyMode> ALL = EnumSet.allOf(FrequencyMode.class);
    
    /* The mapping from int values to enum instances. */
    private static final Map<Integer, FrequencyMode> map;
    static {
        // Built after the constants exist, since enum constants are created before any static
        // block runs.
        map = new HashMap<Integer, FrequencyMode>();
        for (FrequencyMode i : values()) {
            map.put(i.value, i);
        }
    }
    
    private final int value;
    private FrequencyMode(int value) {
        this.value = value;
    }
    
    /**
     * Returns the EnumerationSpecification for the FrequencyMode enum.
     * @return the EnumerationSpecification
     */
    public EnumerationSpecification specification() {
        return SPECIFICATION;
    }

    public static FrequencyMode valueOf(int value) {
        // Returns null for codes outside 0 to 2, e.g. valueOf(3).
        return map.get(value);
    }

    public static FrequencyMode valueOf(Integer value) {
        // Null input yields null; otherwise the wrapped int goes through the same map lookup.
        return value == null ? null : valueOf(value.intValue());
    }

    public static FrequencyMode valueOf(UnsignedInteger value) {
        // intValue() is looked up directly, so any code other than 0, 1 or 2 yields null.
        return value == null ? null : valueOf(value.intValue());
    }

    public static FrequencyMode[] valueOf(int[] value) {
        // Output length equals input length; unknown codes, and null elements in the Integer and
        // UnsignedInteger variants, become null entries, and a null array throws
        // NullPointerException.
        FrequencyMode[] result = new FrequencyMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    public static FrequencyMode[] valueOf(Integer[] value) {
        FrequencyMode[] result = new FrequencyMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    public static FrequencyMode[] valueOf(UnsignedInteger[] value) {
        FrequencyMode[] result = new FrequencyMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    public static UnsignedInteger getMask(FrequencyMode...list) {
        int result = 0;
        for (FrequencyMode c : list) {
            // ORs the raw codes; Auto has code 0 and adds nothing, so getMask(Auto, Fixed_50Hz) is
            // 1 and getMask(Fixed_50Hz, Fixed_60Hz) is 3.
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static UnsignedInteger getMask(Collection<FrequencyMode> list) {
        int result = 0;
        for (FrequencyMode c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static EnumSet<FrequencyMode> getSet(UnsignedInteger mask) {
        return getSet(mask.intValue());
    }

    public static EnumSet<FrequencyMode> getSet(int mask) {
        List<FrequencyMode> res = new ArrayList<FrequencyMode>();
        for (FrequencyMode l : FrequencyMode.values()) {
            // Keeps a constant whose bits are all in the mask; mask 1 keeps Auto (1&0=0) and
            // Fixed_50Hz (1&1=1) but not Fixed_60Hz (1&2=0), and mask 3 keeps all three.
            if ((mask & l.value) == l.value) {
                res.add(l);
            }
        }
        // Auto's code 0 passes for every mask, so the list is never empty when handed to
        // EnumSet.copyOf.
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
        // Cannot throw, because the code comes from an existing constant.
        b.setValue(this.getValue());
        return b;
    }

    /** Builder class for FrequencyMode. **/
    public static class Builder implements com.prosysopc.ua.stack.builtintypes.Enumeration.Builder {
        private FrequencyMode value;

        /* Hide the default constructor */
        private Builder() {
        }

        /*
         * (non-Javadoc)
         * @see com.prosysopc.ua.stack.builtintypes.Enumeration.Builder#build()
         */
        @Override
        public FrequencyMode build() {
            // Returns null if setValue was never called.
            return value;
        }

        /*
         * (non-Javadoc)
         * @see com.prosysopc.ua.stack.builtintypes.Enumeration.Builder#setValue(int)
         */
        @Override
        public FrequencyMode.Builder setValue(int value) {
            // Unlike valueOf, rejects unknown codes with IllegalArgumentException, so the Builder
            // never holds an invalid value.
            this.value = FrequencyMode.valueOf(value);
            if (this.value == null) {
                throw new IllegalArgumentException("Unknown enum FrequencyMode int value: " + value);
            }
            return this;
        }
    }
}
