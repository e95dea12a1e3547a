/*
 * Declares the four channel values None, L1, L2 and L3 with codes 0 to 3 as an OPC UA enumeration
 * data type. On class load, the static initializer builds a code-to-constant map, assembles and
 * registers the enumeration specification, and provides the SDK with a Builder supplier. Every
 * code-based method resolves through that map. The valueOf overloads return null for unknown
 * codes. Builder.setValue throws for them instead.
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
 * Same expanded node id as the one parsed into the specification's type id in the static
 * initializer.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1023")
public enum Channel implements Enumeration {
    None(0),
    L1(1),
    L2(2),
    L3(3);
    /**
     * The datatype specification. The Java class responsible for the specification is
     * <code>Channel</code>.
     */
    public final static EnumerationSpecification SPECIFICATION;
    public final static EnumSet<Channel> NONE;
    public final static EnumSet<Channel> ALL;
    /**
     * Written only in the static initializer; each of the four codes maps to exactly one constant.
     */
    private final static Map<Integer, Channel> map;

    static {
        NONE = EnumSet.noneOf(Channel.class);
        ALL = EnumSet.allOf(Channel.class);
        map = new HashMap<>();
        // Safe to iterate here because enum constants are constructed before the remaining static
        // initialization.
        for (Channel i : values()) {
            map.put(i.value, i);
        }
        final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
        b.setName("Channel");
        b.setJavaClass(Channel.class);
        b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=1023")));
        // Pairs codes with names for the specification; keep these aligned with the constructor
        // arguments above.
        b.addMapping(0, "None");
        b.addMapping(1, "L1");
        b.addMapping(2, "L2");
        b.addMapping(3, "L3");
        b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {

            @Override
            public Enumeration.Builder get() {
                return Channel.builder();
            }

        });
        SPECIFICATION = b.build();
        // Class initialization alone registers the specification with the SDK mapping.
        InternalUaDataTypeSpecificationMappings.put(Channel.class, SPECIFICATION);
    }

    private final int value;

    private Channel(int value) {
        this.value = value;
    }

    @Override
    public EnumerationSpecification specification() {
        return SPECIFICATION;
    }

    /**
     * Unboxes nothing extra: the int is autoboxed for the map lookup, and codes outside 0 to 3
     * return null.
     */
    public static Channel valueOf(int value) {
        return map.get(value);
    }

    public static Channel valueOf(Integer value) {
        return value == null ? null : valueOf(value.intValue());
    }

    public static Channel valueOf(UnsignedInteger value) {
        return value == null ? null : valueOf(value.intValue());
    }

    public static Channel[] valueOf(int[] value) {
        final Channel[] result = new Channel[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    /**
     * Each slot is decoded on its own; a null Integer or unknown code leaves null in that slot.
     */
    public static Channel[] valueOf(Integer[] value) {
        final Channel[] result = new Channel[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    public static Channel[] valueOf(UnsignedInteger[] value) {
        final Channel[] result = new Channel[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    /**
     * ORs codes: getMask(L1, L2) = 1|2 = 3, the same number as L3's own code.
     */
    public static UnsignedInteger getMask(Channel... list) {
        int result = 0;
        for (final Channel c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static UnsignedInteger getMask(Collection<Channel> list) {
        int result = 0;
        for (final Channel c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static EnumSet<Channel> getSet(UnsignedInteger mask) {
        return getSet(mask.intValue());
    }

    /**
     * Selects constants whose code bits are all present in mask. For mask 2: None (0) always
     * matches, L2 (2&2 = 2) matches, L1 (2&1 = 0) and L3 (2&3 = 2, not 3) do not. For mask 3 all
     * four match. None keeps the list non-empty for EnumSet.copyOf.
     */
    public static EnumSet<Channel> getSet(int mask) {
        final List<Channel> res = new ArrayList<>();
        for (final Channel l : values()) {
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
        private Channel value;

        private Builder() {
            // No public instantiation.
        }

        @Override
        public Channel build() {
            return value;
        }

        @Override
        public Builder setValue(int value) {
            this.value = valueOf(value);
            if (this.value == null) {
                throw new IllegalArgumentException("Unknown enum Channel int value: " + value);
            }
            return this;
        }

    }
}
