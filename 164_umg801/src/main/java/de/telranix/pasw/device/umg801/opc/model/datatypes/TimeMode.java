/*
 * Binds the codes 0 to 4 of the OPC UA TimeMode data type, from Manual to Gps_Pps, to Java
 * constants and tells the OPC UA library how to encode and decode them. The static initializer
 * builds the code lookup, assembles an EnumerationSpecification with identical code and name
 * pairs, and registers it for this class. Conversions from int, Integer and UnsignedInteger,
 * single or as arrays, read the lookup. The nested Builder throws on codes it lacks, while getMask
 * and getSet treat codes as OR-able bits.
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
 * Must equal the node id string parsed in the static block for the specification.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=205")
public enum TimeMode implements Enumeration {
    Manual(0),
    Ntp_Passive(1),
    Ntp_Active(2),
    Gps(3),
    Gps_Pps(4)
    ; 
    
    
    public final static EnumerationSpecification SPECIFICATION;
    public final static EnumSet<TimeMode> NONE = EnumSet.noneOf(TimeMode.class);
    public final static EnumSet<TimeMode> ALL = EnumSet.allOf(TimeMode.class);
    /**
     * Built in the static block, because the enum constructors run before this field is assigned.
     */
    private final static Map<Integer, TimeMode> map = new HashMap<>();
    static {
        for (final TimeMode i : values()) {
            map.put(i.value, i);
        }
        final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
        b.setName("TimeMode");
        b.setJavaClass(TimeMode.class);
        b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=205")));
                  // Keep these pairs aligned with the constructor codes of the constants.
                  b.addMapping(0, "Manual");
          b.addMapping(1, "Ntp_Passive");
          b.addMapping(2, "Ntp_Active");
          b.addMapping(3, "Gps");
          b.addMapping(4, "Gps_Pps");
                // Supplies the Builder the library uses to turn a code into a constant.
                b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {
            public Enumeration.Builder get() {
                return TimeMode.builder();
            }
        });
        SPECIFICATION = b.build();
        InternalUaDataTypeSpecificationMappings.put(TimeMode.class, SPECIFICATION);
    }

    private final int value;

    TimeMode(final int value) {
        this.value = value;
    }

    
    public EnumerationSpecification specification() {
        return SPECIFICATION;
    }
    
    
    /**
     * Codes above 4 or below 0 return null.
     */
    public static TimeMode valueOf(final int value) {
        return map.get(value);
    }

    
    public static TimeMode valueOf(final Integer value) {
        return value == null ? null : valueOf(value.intValue());
    }

    
    
    public static TimeMode valueOf(final UnsignedInteger value) {
        return value == null ? null : valueOf(value.intValue());
    }

    /**
     * Keeps positions and puts null where a code is unknown; a null array throws
     * NullPointerException.
     */
    public static TimeMode[] valueOf(final int[] value) {
                final TimeMode[] result = new TimeMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }
    
    public static TimeMode[] valueOf(final Integer[] value) {
                final TimeMode[] result = new TimeMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }
    
    public static TimeMode[] valueOf(final UnsignedInteger[] value) {
                final TimeMode[] result = new TimeMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }
    
    
    /**
     * Ntp_Active with Gps_Pps give 2 | 4 = 6.
     */
    public static UnsignedInteger getMask(final TimeMode... list) {
                          int result = 0;
        for (final TimeMode c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }
    public static UnsignedInteger getMask(final Collection<TimeMode> list) {
                          int result = 0;
        for (final TimeMode c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static EnumSet<TimeMode> getSet(final UnsignedInteger mask) {
        return getSet(mask.intValue());
    }
    
    /**
     * Mask 5 yields Manual, Ntp_Passive and Gps_Pps, while Ntp_Active (5 & 2 = 0) and Gps (5 & 3 =
     * 1) drop out. Manual's code 0 always matches, so EnumSet.copyOf never receives an empty list.
     */
    public static EnumSet<TimeMode> getSet(final int mask) {
        final List<TimeMode> res = new ArrayList<>();
        for (final TimeMode l : TimeMode.values()) {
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
     * build returns null before any successful setValue.
     */
    public static class Builder implements Enumeration.Builder {
        private TimeMode value;
        private Builder() {
        }
        @Override
        public TimeMode build() {
            return value;
        }
        @Override
        public Builder setValue(final int value) {
            this.value = TimeMode.valueOf(value);
            if (this.value == null) {
                throw new IllegalArgumentException("Unknown enum TimeMode int value: "+ value);
            }
            return this;
        }
    }
}
