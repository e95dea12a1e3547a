/*
 * Maps the integer codes 0 to 3 of the OPC UA TariffActivationMode data type onto Java constants
 * and describes the type to the OPC UA library. The static block fills a code-to-constant map,
 * builds an EnumerationSpecification with the same codes and names, and registers it under this
 * class. The valueOf overloads read that map, and the nested Builder rejects codes the map lacks.
 * getMask and getSet convert between constants and an OR-combined integer.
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
 * The same node id string is parsed again in the static block as the specification's type id, so
 * the two change together.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1011")
public enum TariffActivationMode implements Enumeration {
    Inactive(0),
    Active(1),
    Logic(2),
    DigitalInput(3)
    ; 
    
    
    public final static EnumerationSpecification SPECIFICATION;
    /**
     * NONE is empty and ALL holds every constant.
     */
    public final static EnumSet<TariffActivationMode> NONE = EnumSet.noneOf(TariffActivationMode.class);
    public final static EnumSet<TariffActivationMode> ALL = EnumSet.allOf(TariffActivationMode.class);
    /**
     * Filled in the static block rather than in the constructor, because static fields are still
     * null while the enum constants are being built.
     */
    private final static Map<Integer, TariffActivationMode> map = new HashMap<>();
    static {
        for (final TariffActivationMode i : values()) {
            map.put(i.value, i);
        }
        final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
        b.setName("TariffActivationMode");
        b.setJavaClass(TariffActivationMode.class);
        b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=1011")));
                  // Each mapping repeats one constant's code and name, so a constant added above
                  // needs a matching line here.
                  b.addMapping(0, "Inactive");
          b.addMapping(1, "Active");
          b.addMapping(2, "Logic");
          b.addMapping(3, "DigitalInput");
                // The specification hands out a fresh Builder through this supplier; its setValue
                // turns a received code into a constant or throws.
                b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {
            public Enumeration.Builder get() {
                return TariffActivationMode.builder();
            }
        });
        SPECIFICATION = b.build();
        // Registers the specification in the library's lookup keyed by this class.
        InternalUaDataTypeSpecificationMappings.put(TariffActivationMode.class, SPECIFICATION);
    }

    private final int value;

    TariffActivationMode(final int value) {
        this.value = value;
    }

    
    public EnumerationSpecification specification() {
        return SPECIFICATION;
    }
    
    
    /**
     * Returns null rather than throwing for a code outside 0 to 3, for example valueOf(7).
     */
    public static TariffActivationMode valueOf(final int value) {
        return map.get(value);
    }

    
    public static TariffActivationMode valueOf(final Integer value) {
        // A null wrapper gives null instead of failing on unboxing.
        return value == null ? null : valueOf(value.intValue());
    }

    
    
    public static TariffActivationMode valueOf(final UnsignedInteger value) {
        return value == null ? null : valueOf(value.intValue());
    }

    /**
     * Looks up each element and keeps its position; unknown codes leave null entries, and a null
     * array throws NullPointerException.
     */
    public static TariffActivationMode[] valueOf(final int[] value) {
                final TariffActivationMode[] result = new TariffActivationMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }
    
    public static TariffActivationMode[] valueOf(final Integer[] value) {
                final TariffActivationMode[] result = new TariffActivationMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }
    
    public static TariffActivationMode[] valueOf(final UnsignedInteger[] value) {
                final TariffActivationMode[] result = new TariffActivationMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }
    
    
    /**
     * ORs the codes together, so no arguments give 0, and Active with Logic give 1 | 2 = 3.
     */
    public static UnsignedInteger getMask(final TariffActivationMode... list) {
                          int result = 0;
        for (final TariffActivationMode c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }
    public static UnsignedInteger getMask(final Collection<TariffActivationMode> list) {
                          int result = 0;
        for (final TariffActivationMode c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    /**
     * The mask must not be null, since intValue is called on it directly.
     */
    public static EnumSet<TariffActivationMode> getSet(final UnsignedInteger mask) {
        return getSet(mask.intValue());
    }
    
    /**
     * Keeps a constant when all of its code bits are set in the mask. Inactive's code 0 passes for
     * every mask, so the list is never empty and EnumSet.copyOf, which rejects an empty plain
     * collection, succeeds. Mask 3 yields all four constants, and mask 0 yields only Inactive.
     */
    public static EnumSet<TariffActivationMode> getSet(final int mask) {
        final List<TariffActivationMode> res = new ArrayList<>();
        for (final TariffActivationMode l : TariffActivationMode.values()) {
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
     * build returns null until setValue has succeeded once.
     */
    public static class Builder implements Enumeration.Builder {
        private TariffActivationMode value;
        private Builder() {
        }
        @Override
        public TariffActivationMode build() {
            return value;
        }
        @Override
        public Builder setValue(final int value) {
            this.value = TariffActivationMode.valueOf(value);
            if (this.value == null) {
                throw new IllegalArgumentException("Unknown enum TariffActivationMode int value: "+ value);
            }
            return this;
        }
    }
}
