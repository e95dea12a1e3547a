/*
 * Maps the codes 0 to 2 of the OPC UA TemperatureUnit data type to Kelvin, Celsius and Fahrenheit
 * constants and publishes a description of that mapping to the OPC UA library. Class
 * initialization indexes the constants by code, builds an EnumerationSpecification from the same
 * code and name pairs, and registers it under this class. The valueOf overloads and the nested
 * Builder resolve codes through that index. getMask ORs codes into one integer and getSet expands
 * such an integer back into constants.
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
 * Parsed a second time in the static block as the type id, so both strings change together.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1016")
public enum TemperatureUnit implements Enumeration {
    Kelvin(0),
    Celsius(1),
    Fahrenheit(2)
    ; 
    
    
    public final static EnumerationSpecification SPECIFICATION;
    public final static EnumSet<TemperatureUnit> NONE = EnumSet.noneOf(TemperatureUnit.class);
    public final static EnumSet<TemperatureUnit> ALL = EnumSet.allOf(TemperatureUnit.class);
    /**
     * Filled after all constants exist; at constructor time this static field is still null.
     */
    private final static Map<Integer, TemperatureUnit> map = new HashMap<>();
    static {
        for (final TemperatureUnit i : values()) {
            map.put(i.value, i);
        }
        final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
        b.setName("TemperatureUnit");
        b.setJavaClass(TemperatureUnit.class);
        b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=1016")));
                  // Code and name pairs that must agree with the constants' constructor arguments.
                  b.addMapping(0, "Kelvin");
          b.addMapping(1, "Celsius");
          b.addMapping(2, "Fahrenheit");
                // The library builds decoded values through this supplier and the Builder below.
                b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {
            public Enumeration.Builder get() {
                return TemperatureUnit.builder();
            }
        });
        SPECIFICATION = b.build();
        // Registration makes the specification retrievable by class from the library's mappings.
        InternalUaDataTypeSpecificationMappings.put(TemperatureUnit.class, SPECIFICATION);
    }

    private final int value;

    TemperatureUnit(final int value) {
        this.value = value;
    }

    
    public EnumerationSpecification specification() {
        return SPECIFICATION;
    }
    
    
    /**
     * A code the map lacks, such as 3, gives null.
     */
    public static TemperatureUnit valueOf(final int value) {
        return map.get(value);
    }

    
    public static TemperatureUnit valueOf(final Integer value) {
        return value == null ? null : valueOf(value.intValue());
    }

    
    
    public static TemperatureUnit valueOf(final UnsignedInteger value) {
        // A null argument gives null.
        return value == null ? null : valueOf(value.intValue());
    }

    /**
     * Unknown codes become null entries at the same index, and a null array throws
     * NullPointerException.
     */
    public static TemperatureUnit[] valueOf(final int[] value) {
                final TemperatureUnit[] result = new TemperatureUnit[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }
    
    public static TemperatureUnit[] valueOf(final Integer[] value) {
                final TemperatureUnit[] result = new TemperatureUnit[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }
    
    public static TemperatureUnit[] valueOf(final UnsignedInteger[] value) {
                final TemperatureUnit[] result = new TemperatureUnit[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }
    
    
    /**
     * The codes are OR-ed, so Celsius with Fahrenheit give 1 | 2 = 3, and nothing gives 0.
     */
    public static UnsignedInteger getMask(final TemperatureUnit... list) {
                          int result = 0;
        for (final TemperatureUnit c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }
    public static UnsignedInteger getMask(final Collection<TemperatureUnit> list) {
                          int result = 0;
        for (final TemperatureUnit c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    /**
     * A null mask throws NullPointerException.
     */
    public static EnumSet<TemperatureUnit> getSet(final UnsignedInteger mask) {
        return getSet(mask.intValue());
    }
    
    /**
     * Mask 1 gives Kelvin and Celsius, mask 2 gives Kelvin and Fahrenheit, and mask 3 gives all
     * three. Kelvin's code 0 matches every mask, which keeps the list non-empty, so EnumSet.copyOf
     * does not reject it.
     */
    public static EnumSet<TemperatureUnit> getSet(final int mask) {
        final List<TemperatureUnit> res = new ArrayList<>();
        for (final TemperatureUnit l : TemperatureUnit.values()) {
            if ((mask & l.value) == l.value) {
                res.add(l);
            }
        }
        return EnumSet.copyOf(res);
    }
    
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
    
    /**
     * build yields null until setValue has accepted a code.
     */
    public static class Builder implements Enumeration.Builder {
        private TemperatureUnit value;
        private Builder() {
        }
        @Override
        public TemperatureUnit build() {
            return value;
        }
        @Override
        public Builder setValue(final int value) {
            this.value = TemperatureUnit.valueOf(value);
            if (this.value == null) {
                throw new IllegalArgumentException("Unknown enum TemperatureUnit int value: "+ value);
            }
            return this;
        }
    }
}
