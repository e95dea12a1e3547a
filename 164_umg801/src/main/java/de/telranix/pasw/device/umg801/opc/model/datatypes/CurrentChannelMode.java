/*
 * Gives the six channel modes of an OPC UA enumeration type their integer codes and lets the SDK
 * encode and decode them. Class initialization builds the lookup map first and then the
 * EnumerationSpecification, which it registers for this class. Every code-to-constant path,
 * including the SDK's Builder, goes through that map. The mask helpers treat codes as bit
 * patterns: getMask ORs them, and getSet keeps the constants a mask covers.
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=511")
public enum CurrentChannelMode implements Enumeration {
    Basic_System(0),
    Basic_Single(1),
    Basic_Independent(2),
    Extended_Generic(3),
    Extended_Resistance(4),
    Extended_Residual(5);

    public static final EnumerationSpecification SPECIFICATION;
    public static final EnumSet<CurrentChannelMode> NONE = EnumSet.noneOf(CurrentChannelMode.class);
    public static final EnumSet<CurrentChannelMode> ALL = EnumSet.allOf(CurrentChannelMode.class);
    /**
     * Must come before the static block in the source, because static initializers run in textual
     * order and the loop fills this map.
     */
    private static final Map<Integer, CurrentChannelMode> map = new HashMap<Integer, CurrentChannelMode>();
    static {
        for (CurrentChannelMode i : CurrentChannelMode.values()) {
            map.put(i.value, i);
        }
        EnumerationSpecification.Builder b;
        b = EnumerationSpecification.builder();
        b.setName("CurrentChannelMode");
        b.setJavaClass(CurrentChannelMode.class);
        b.setTypeId(
                UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=511")));
        // Codes and names here must line up with the constants above; the specification holds its
        // own copy of them.
        b.addMapping(0, "Basic_System");
        b.addMapping(1, "Basic_Single");
        b.addMapping(2, "Basic_Independent");
        b.addMapping(3, "Extended_Generic");
        b.addMapping(4, "Extended_Resistance");
        b.addMapping(5, "Extended_Residual");
        b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {
            @Override
            public Builder get() {
                return builder();
            }
        });
        SPECIFICATION = b.build();
        // The SDK finds this specification by class only after this enum has been initialized.
        InternalUaDataTypeSpecificationMappings.put(CurrentChannelMode.class, SPECIFICATION);
    }
    private final int value;

    private CurrentChannelMode(int value) {
        this.value = value;
    }

    @Override
    public EnumerationSpecification specification() {
        return SPECIFICATION;
    }

    /**
     * Unknown codes, for example 6, give null; the Integer and UnsignedInteger overloads also give
     * null for a null argument.
     */
    public static CurrentChannelMode valueOf(int value) {
        return map.get(value);
    }

    public static CurrentChannelMode valueOf(Integer value) {
        return (value == null) ? null : CurrentChannelMode.valueOf(value.intValue());
    }

    public static CurrentChannelMode valueOf(UnsignedInteger value) {
        return (value == null) ? null : CurrentChannelMode.valueOf(value.intValue());
    }

    public static CurrentChannelMode[] valueOf(int[] value) {
        final CurrentChannelMode[] result = new CurrentChannelMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = CurrentChannelMode.valueOf(value[i]);
        }
        return result;
    }

    /**
     * Null elements and unknown codes both become null entries in the result, whose length always
     * equals the input's.
     */
    public static CurrentChannelMode[] valueOf(Integer[] value) {
        final CurrentChannelMode[] result = new CurrentChannelMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = CurrentChannelMode.valueOf(value[i]);
        }
        return result;
    }

    public static CurrentChannelMode[] valueOf(UnsignedInteger[] value) {
        final CurrentChannelMode[] result = new CurrentChannelMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = CurrentChannelMode.valueOf(value[i]);
        }
        return result;
    }

    /**
     * Example: Basic_Independent and Extended_Resistance give 2 | 4 = 6, a number no constant has,
     * so valueOf(6) would return null.
     */
    public static UnsignedInteger getMask(CurrentChannelMode... list) {
        int result = 0x0;
        for (final CurrentChannelMode c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static UnsignedInteger getMask(Collection<CurrentChannelMode> list) {
        int result = 0x0;
        for (final CurrentChannelMode c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static EnumSet<CurrentChannelMode> getSet(UnsignedInteger mask) {
        return getSet(mask.intValue());
    }

    /**
     * A constant is kept when mask & code equals its code. Example: mask 5 keeps Basic_System (0),
     * Basic_Single (5 & 1 = 1), Extended_Resistance (5 & 4 = 4) and Extended_Residual (5), and
     * drops Basic_Independent (5 & 2 = 0) and Extended_Generic (5 & 3 = 1). Basic_System, with
     * code 0, is always kept, so copyOf never sees an empty list.
     */
    public static EnumSet<CurrentChannelMode> getSet(int mask) {
        final List<CurrentChannelMode> res = new ArrayList<CurrentChannelMode>();
        for (final CurrentChannelMode l : CurrentChannelMode.values()) {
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
        // The code comes from an existing constant, so the unknown-code exception in setValue
        // cannot occur here.
        final Builder b = builder();
        b.setValue(this.getValue());
        return b;
    }

    public static class Builder implements Enumeration.Builder {
        private CurrentChannelMode value;

        private Builder() {
            // Private constructor, you should use the EnumType.builder() method to create a new instance.
        }

        @Override
        public CurrentChannelMode build() {
            // Returns whatever setValue last stored, or null on a fresh Builder.
            return value;
        }

        @Override
        public Builder setValue(int value) {
            // Looks the code up first and throws afterwards, which leaves the field null when the
            // code is unknown.
            this.value = CurrentChannelMode.valueOf(value);
            if (this.value == null) {
                throw new IllegalArgumentException("Unknown enum CurrentChannelMode int value: " + value);
            }
            return this;
        }
    }
}
