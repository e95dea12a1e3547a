/*
 * Maps the six integer codes of an OPC UA enumeration data type to Java constants and back, and
 * describes that type to the SDK. The static block fills a code-to-constant map, builds an
 * EnumerationSpecification and registers it against this class. The valueOf overloads and
 * Builder.setValue all resolve codes through that one map. getMask ORs constants' codes together,
 * and getSet turns a number back into every constant whose code bits it covers.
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1014")
public enum CurrentChannelGenericMode implements Enumeration {
    None(0),
    AC(1),
    DC(2),
    ACDC(3),
    DC_4To20mA(4),
    DC_0To20mA(5);

    public static final EnumerationSpecification SPECIFICATION;
    public static final EnumSet<CurrentChannelGenericMode> NONE = EnumSet.noneOf(CurrentChannelGenericMode.class);
    public static final EnumSet<CurrentChannelGenericMode> ALL = EnumSet.allOf(CurrentChannelGenericMode.class);
    /**
     * Declared before the static block so that it already exists when the block fills it; a code
     * with no constant looks up as null.
     */
    private static final Map<Integer, CurrentChannelGenericMode> map = new HashMap<Integer, CurrentChannelGenericMode>();
    static {
        for (CurrentChannelGenericMode i : CurrentChannelGenericMode.values()) {
            map.put(i.value, i);
        }
        EnumerationSpecification.Builder b;
        b = EnumerationSpecification.builder();
        b.setName("CurrentChannelGenericMode");
        b.setJavaClass(CurrentChannelGenericMode.class);
        b.setTypeId(UaNodeId
                .fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=1014")));
        // These code and name pairs repeat the constructor arguments and constant names above, one
        // line per constant.
        b.addMapping(0, "None");
        b.addMapping(1, "AC");
        b.addMapping(2, "DC");
        b.addMapping(3, "ACDC");
        b.addMapping(4, "DC_4To20mA");
        b.addMapping(5, "DC_0To20mA");
        // Each call hands the SDK a fresh Builder, which turns a decoded code into a constant
        // through setValue.
        b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {
            @Override
            public Builder get() {
                return builder();
            }
        });
        SPECIFICATION = b.build();
        // Runs once, when the enum class is first initialized, so the mapping exists only after
        // something touches this class.
        InternalUaDataTypeSpecificationMappings.put(CurrentChannelGenericMode.class, SPECIFICATION);
    }
    private final int value;

    private CurrentChannelGenericMode(int value) {
        this.value = value;
    }

    @Override
    public EnumerationSpecification specification() {
        return SPECIFICATION;
    }

    /**
     * Returns null instead of throwing for a code with no constant, such as 6 or -1.
     */
    public static CurrentChannelGenericMode valueOf(int value) {
        return map.get(value);
    }

    public static CurrentChannelGenericMode valueOf(Integer value) {
        return (value == null) ? null : CurrentChannelGenericMode.valueOf(value.intValue());
    }

    public static CurrentChannelGenericMode valueOf(UnsignedInteger value) {
        return (value == null) ? null : CurrentChannelGenericMode.valueOf(value.intValue());
    }

    /**
     * Converts element by element, so unknown codes leave null entries; a null array throws
     * NullPointerException at value.length.
     */
    public static CurrentChannelGenericMode[] valueOf(int[] value) {
        final CurrentChannelGenericMode[] result = new CurrentChannelGenericMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = CurrentChannelGenericMode.valueOf(value[i]);
        }
        return result;
    }

    public static CurrentChannelGenericMode[] valueOf(Integer[] value) {
        final CurrentChannelGenericMode[] result = new CurrentChannelGenericMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = CurrentChannelGenericMode.valueOf(value[i]);
        }
        return result;
    }

    public static CurrentChannelGenericMode[] valueOf(UnsignedInteger[] value) {
        final CurrentChannelGenericMode[] result = new CurrentChannelGenericMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = CurrentChannelGenericMode.valueOf(value[i]);
        }
        return result;
    }

    /**
     * No arguments give 0, and a null element throws NullPointerException. Example: AC and DC give
     * 1 | 2 = 3, the same number as ACDC's code.
     */
    public static UnsignedInteger getMask(CurrentChannelGenericMode... list) {
        int result = 0x0;
        for (final CurrentChannelGenericMode c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static UnsignedInteger getMask(Collection<CurrentChannelGenericMode> list) {
        int result = 0x0;
        for (final CurrentChannelGenericMode c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static EnumSet<CurrentChannelGenericMode> getSet(UnsignedInteger mask) {
        return getSet(mask.intValue());
    }

    /**
     * Keeps each constant whose code bits all appear in the mask. Example: mask 3 yields None, AC,
     * DC and ACDC, while DC_4To20mA and DC_0To20mA fail because 3 & 4 = 0 and 3 & 5 = 1. None has
     * code 0 and passes for any mask, so res is never empty and EnumSet.copyOf, which throws on an
     * empty list, always succeeds.
     */
    public static EnumSet<CurrentChannelGenericMode> getSet(int mask) {
        final List<CurrentChannelGenericMode> res = new ArrayList<CurrentChannelGenericMode>();
        for (final CurrentChannelGenericMode l : CurrentChannelGenericMode.values()) {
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
        // setValue cannot throw here because getValue returns a code that is in the map.
        final Builder b = builder();
        b.setValue(this.getValue());
        return b;
    }

    public static class Builder implements Enumeration.Builder {
        private CurrentChannelGenericMode value;

        private Builder() {
            // Private constructor, you should use the EnumType.builder() method to create a new instance.
        }

        @Override
        public CurrentChannelGenericMode build() {
            // Null if setValue has not been called yet.
            return value;
        }

        @Override
        public Builder setValue(int value) {
            // The assignment happens before the check, so after an unknown code throws
            // IllegalArgumentException, a later build returns null.
            this.value = CurrentChannelGenericMode.valueOf(value);
            if (this.value == null) {
                throw new IllegalArgumentException("Unknown enum CurrentChannelGenericMode int value: " + value);
            }
            return this;
        }
    }
}
