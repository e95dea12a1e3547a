/*
 * Maps the integer codes 0 to 4 of the OPC UA TemperatureSensorKind data type onto Java constants
 * and registers a matching description with the OPC UA library. The static block first indexes the
 * constants by code. It then builds an EnumerationSpecification that repeats the codes and names
 * and installs it under this class. Lookups by int, Integer or UnsignedInteger go through that
 * index, the nested Builder throws on codes it does not know, and getMask and getSet pack or
 * unpack constants as OR-ed bits.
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
 * This node id string reappears as the specification's type id in the static block, so the two
 * stay identical.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=513")
public enum TemperatureSensorKind implements Enumeration {
    None(0),
    KTY83(1),
    KTY84(2),
    PT100(3),
    PT1000(4)
    ; 
    
    
    public final static EnumerationSpecification SPECIFICATION;
    public final static EnumSet<TemperatureSensorKind> NONE = EnumSet.noneOf(TemperatureSensorKind.class);
    public final static EnumSet<TemperatureSensorKind> ALL = EnumSet.allOf(TemperatureSensorKind.class);
    /**
     * Populated only in the static block, because static fields are not yet assigned while the
     * enum constructors run.
     */
    private final static Map<Integer, TemperatureSensorKind> map = new HashMap<>();
    static {
        for (final TemperatureSensorKind i : values()) {
            map.put(i.value, i);
        }
        final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
        b.setName("TemperatureSensorKind");
        b.setJavaClass(TemperatureSensorKind.class);
        b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=513")));
                  // These five mappings mirror the constructor arguments above, so adding or
                  // renumbering a constant means editing both places.
                  b.addMapping(0, "None");
          b.addMapping(1, "KTY83");
          b.addMapping(2, "KTY84");
          b.addMapping(3, "PT100");
          b.addMapping(4, "PT1000");
                // The supplier lets the library create a Builder, whose setValue converts a
                // decoded code and throws for unknown ones.
                b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {
            public Enumeration.Builder get() {
                return TemperatureSensorKind.builder();
            }
        });
        SPECIFICATION = b.build();
        // After this call the library can find the specification by this class.
        InternalUaDataTypeSpecificationMappings.put(TemperatureSensorKind.class, SPECIFICATION);
    }

    private final int value;

    TemperatureSensorKind(final int value) {
        this.value = value;
    }

    
    public EnumerationSpecification specification() {
        return SPECIFICATION;
    }
    
    
    /**
     * An unmapped code such as 9 gives null, so callers check the result.
     */
    public static TemperatureSensorKind valueOf(final int value) {
        return map.get(value);
    }

    
    public static TemperatureSensorKind valueOf(final Integer value) {
        return value == null ? null : valueOf(value.intValue());
    }

    
    
    public static TemperatureSensorKind valueOf(final UnsignedInteger value) {
        return value == null ? null : valueOf(value.intValue());
    }

    /**
     * Keeps element positions. Unknown codes become null entries, and a null array throws
     * NullPointerException.
     */
    public static TemperatureSensorKind[] valueOf(final int[] value) {
                final TemperatureSensorKind[] result = new TemperatureSensorKind[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }
    
    /**
     * Null elements map to null through the Integer overload.
     */
    public static TemperatureSensorKind[] valueOf(final Integer[] value) {
                final TemperatureSensorKind[] result = new TemperatureSensorKind[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }
    
    public static TemperatureSensorKind[] valueOf(final UnsignedInteger[] value) {
                final TemperatureSensorKind[] result = new TemperatureSensorKind[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }
    
    
    /**
     * KTY83 with KTY84 give 1 | 2 = 3, and an empty argument list gives 0.
     */
    public static UnsignedInteger getMask(final TemperatureSensorKind... list) {
                          int result = 0;
        for (final TemperatureSensorKind c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }
    public static UnsignedInteger getMask(final Collection<TemperatureSensorKind> list) {
                          int result = 0;
        for (final TemperatureSensorKind c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    /**
     * Fails with NullPointerException on a null mask.
     */
    public static EnumSet<TemperatureSensorKind> getSet(final UnsignedInteger mask) {
        return getSet(mask.intValue());
    }
    
    /**
     * A constant is included when (mask & code) == code. For mask 3 that is None, KTY83, KTY84 and
     * PT100, but not PT1000, since 3 & 4 = 0. None's code 0 always matches, so the list handed to
     * EnumSet.copyOf is never empty and the call does not throw.
     */
    public static EnumSet<TemperatureSensorKind> getSet(final int mask) {
        final List<TemperatureSensorKind> res = new ArrayList<>();
        for (final TemperatureSensorKind l : TemperatureSensorKind.values()) {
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
     * The builder holds at most one constant, and build returns null if setValue was never called.
     */
    public static class Builder implements Enumeration.Builder {
        private TemperatureSensorKind value;
        private Builder() {
        }
        @Override
        public TemperatureSensorKind build() {
            return value;
        }
        @Override
        public Builder setValue(final int value) {
            this.value = TemperatureSensorKind.valueOf(value);
            if (this.value == null) {
                throw new IllegalArgumentException("Unknown enum TemperatureSensorKind int value: "+ value);
            }
            return this;
        }
    }
}
