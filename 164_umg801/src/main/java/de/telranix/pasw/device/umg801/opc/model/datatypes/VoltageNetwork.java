/*
 * Maps the five VoltageNetwork constants to the integers 0 to 4 and registers an
 * EnumerationSpecification that names each mapping for the SDK. Lookup by number goes through a
 * static map filled from values(), and valueOf returns null for numbers it does not know. getMask
 * and getSet treat the numbers as bit flags. Builder rebuilds a constant from its integer and
 * rejects unknown numbers.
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3019")
public enum VoltageNetwork implements Enumeration {
    TN_C(0),
    TN_C_S(1),
    TN_S(2),
    TT(3),
    IT(4);

    public static final EnumerationSpecification SPECIFICATION;

    static {
        final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
        b.setName("VoltageNetwork");
        b.setJavaClass(VoltageNetwork.class);
        // The type id is parsed from the same text as the annotation above, so the two match only
        // while both are edited together.
        b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=3019")));
        b.addMapping(0, "TN_C");
        b.addMapping(1, "TN_C_S");
        b.addMapping(2, "TN_S");
        b.addMapping(3, "TT");
        b.addMapping(4, "IT");
        // The supplier calls builder() only when it is invoked, so it does not depend on the
        // lookup map, which is filled in a later static block.
        b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {
            public Enumeration.Builder get() {
                return VoltageNetwork.builder();
            }
        });
        SPECIFICATION = b.build();

        InternalUaDataTypeSpecificationMappings.put(VoltageNetwork.class, SPECIFICATION);
    }

    public static final EnumSet<VoltageNetwork> NONE = EnumSet.noneOf(VoltageNetwork.class);
    public static final EnumSet<VoltageNetwork> ALL = EnumSet.allOf(VoltageNetwork.class);

    /**
     * Returns null rather than throwing for a number without a constant, such as 7.
     */
    public static VoltageNetwork valueOf(final int value) {
        return map.get(value);
    }

    public static VoltageNetwork valueOf(final Integer value) {
        return value == null ? null : valueOf(value.intValue());
    }

    public static VoltageNetwork valueOf(final UnsignedInteger value) {
        return value == null ? null : valueOf(value.intValue());
    }

    /**
     * Keeps the length and positions of the input; unknown numbers become null entries.
     */
    public static VoltageNetwork[] valueOf(final int[] value) {
        final VoltageNetwork[] result = new VoltageNetwork[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    public static VoltageNetwork[] valueOf(final Integer[] value) {
        final VoltageNetwork[] result = new VoltageNetwork[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    public static VoltageNetwork[] valueOf(final UnsignedInteger[] value) {
        final VoltageNetwork[] result = new VoltageNetwork[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    /**
     * ORs the numbers together. The numbers are not separate bits, so masks can coincide:
     * getMask(TN_C_S, TN_S) is 1|2 = 3, the same as getMask(TT).
     */
    public static UnsignedInteger getMask(final VoltageNetwork... list) {
        int result = 0;
        for (final VoltageNetwork c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static UnsignedInteger getMask(final Collection<VoltageNetwork> list) {
        int result = 0;
        for (final VoltageNetwork c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static EnumSet<VoltageNetwork> getSet(final UnsignedInteger mask) {
        return getSet(mask.intValue());
    }

    /**
     * A constant is included when all of its bits are set in mask. TN_C has value 0 and always
     * passes, so the list is never empty and EnumSet.copyOf, which rejects an empty collection,
     * does not throw. For example, getSet(3) returns TN_C, TN_C_S, TN_S and TT.
     */
    public static EnumSet<VoltageNetwork> getSet(final int mask) {
        final List<VoltageNetwork> res = new ArrayList<>();
        for (final VoltageNetwork l : VoltageNetwork.values()) {
            if ((mask & l.value) == l.value) {
                res.add(l);
            }
        }
        return EnumSet.copyOf(res);
    }

    public EnumerationSpecification specification() {
        return SPECIFICATION;
    }

    private final int value;

    VoltageNetwork(final int value) {
        this.value = value;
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
     * Filled once all constants exist; every valueOf overload depends on it.
     */
    private static final Map<Integer, VoltageNetwork> map;

    static {
        map = new HashMap<>();
        for (final VoltageNetwork i : VoltageNetwork.values()) {
            map.put(i.value, i);
        }
    }

    public static class Builder implements Enumeration.Builder {
        private VoltageNetwork value;

        private Builder() {
        }

        @Override
        public VoltageNetwork build() {
            // Returns null if setValue was never called.
            return value;
        }

        @Override
        public Builder setValue(final int value) {
            this.value = VoltageNetwork.valueOf(value);
            if (this.value == null) {
                throw new IllegalArgumentException("Unknown enum VoltageNetwork int value: " + value);
            }
            return this;
        }
    }
}
