/*
 * Maps the four VoltageReference constants, None, U1, U2 and U3, to the integers 0 to 3 and
 * registers an EnumerationSpecification listing those name-number pairs with the SDK. A static map
 * built from values() serves every valueOf overload, and each overload yields null for numbers it
 * does not recognise. getMask and getSet read the numbers as bit flags. Builder turns an integer
 * back into a constant and throws for unknown numbers.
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=512")
public enum VoltageReference implements Enumeration {
    None(0),
    U1(1),
    U2(2),
    U3(3);

    public static final EnumerationSpecification SPECIFICATION;

    static {
        final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
        b.setName("VoltageReference");
        b.setJavaClass(VoltageReference.class);
        // Parses the same node id text as the annotation, so the two must be changed together to
        // stay equal.
        b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=512")));
        b.addMapping(0, "None");
        b.addMapping(1, "U1");
        b.addMapping(2, "U2");
        b.addMapping(3, "U3");
        // The builder is created only when the supplier runs, after class initialisation has
        // finished and the lookup map exists.
        b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {
            public Enumeration.Builder get() {
                return VoltageReference.builder();
            }
        });
        SPECIFICATION = b.build();

        InternalUaDataTypeSpecificationMappings.put(VoltageReference.class, SPECIFICATION);
    }

    public static final EnumSet<VoltageReference> NONE = EnumSet.noneOf(VoltageReference.class);
    public static final EnumSet<VoltageReference> ALL = EnumSet.allOf(VoltageReference.class);

    /**
     * Returns null for any number outside 0 to 3.
     */
    public static VoltageReference valueOf(final int value) {
        return map.get(value);
    }

    public static VoltageReference valueOf(final Integer value) {
        return value == null ? null : valueOf(value.intValue());
    }

    public static VoltageReference valueOf(final UnsignedInteger value) {
        return value == null ? null : valueOf(value.intValue());
    }

    /**
     * The result has the input's length; each unrecognised number leaves null at its position.
     */
    public static VoltageReference[] valueOf(final int[] value) {
        final VoltageReference[] result = new VoltageReference[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    public static VoltageReference[] valueOf(final Integer[] value) {
        final VoltageReference[] result = new VoltageReference[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    public static VoltageReference[] valueOf(final UnsignedInteger[] value) {
        final VoltageReference[] result = new VoltageReference[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    /**
     * Bitwise OR of the numbers. U3's value 3 equals U1|U2, so getMask(U1, U2) and getMask(U3)
     * both give 3, and None adds nothing.
     */
    public static UnsignedInteger getMask(final VoltageReference... list) {
        int result = 0;
        for (final VoltageReference c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static UnsignedInteger getMask(final Collection<VoltageReference> list) {
        int result = 0;
        for (final VoltageReference c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static EnumSet<VoltageReference> getSet(final UnsignedInteger mask) {
        return getSet(mask.intValue());
    }

    /**
     * Keeps every constant whose bits are all present in mask. None has value 0 and always
     * qualifies, so EnumSet.copyOf never gets an empty list. For example, getSet(2) yields None
     * and U2, and getSet(3) yields all four constants.
     */
    public static EnumSet<VoltageReference> getSet(final int mask) {
        final List<VoltageReference> res = new ArrayList<>();
        for (final VoltageReference l : VoltageReference.values()) {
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

    VoltageReference(final int value) {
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
     * Built in the last static block from values(); all lookups by number go through it.
     */
    private static final Map<Integer, VoltageReference> map;

    static {
        map = new HashMap<>();
        for (final VoltageReference i : VoltageReference.values()) {
            map.put(i.value, i);
        }
    }

    public static class Builder implements Enumeration.Builder {
        private VoltageReference value;

        private Builder() {
        }

        @Override
        public VoltageReference build() {
            // Null until setValue has succeeded.
            return value;
        }

        @Override
        public Builder setValue(final int value) {
            this.value = VoltageReference.valueOf(value);
            if (this.value == null) {
                throw new IllegalArgumentException("Unknown enum VoltageReference int value: " + value);
            }
            return this;
        }
    }
}
