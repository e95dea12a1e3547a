/*
 * Represents an OPC UA enumeration type with two codes, 0 and 1, as Java constants and registers
 * its description with the SDK. The static block fills the lookup map and then builds and
 * registers the EnumerationSpecification. Lookups by int, Integer, UnsignedInteger or arrays of
 * them, and the SDK's Builder, all resolve codes through that map. getMask and getSet handle the
 * codes as bits.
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=520")
public enum CurrentSystemMode implements Enumeration {
    None(0),
    System(1);

    public static final EnumerationSpecification SPECIFICATION;
    public static final EnumSet<CurrentSystemMode> NONE = EnumSet.noneOf(CurrentSystemMode.class);
    public static final EnumSet<CurrentSystemMode> ALL = EnumSet.allOf(CurrentSystemMode.class);
    /**
     * Placed before the static block, which fills it, because static members initialize in source
     * order.
     */
    private static final Map<Integer, CurrentSystemMode> map = new HashMap<Integer, CurrentSystemMode>();
    static {
        for (CurrentSystemMode i : CurrentSystemMode.values()) {
            map.put(i.value, i);
        }
        EnumerationSpecification.Builder b;
        b = EnumerationSpecification.builder();
        b.setName("CurrentSystemMode");
        b.setJavaClass(CurrentSystemMode.class);
        b.setTypeId(
                UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=520")));
        // The same two codes and names as the constructors above.
        b.addMapping(0, "None");
        b.addMapping(1, "System");
        // Supplies the SDK with a fresh Builder, whose setValue maps a decoded code onto a
        // constant.
        b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {
            @Override
            public Builder get() {
                return builder();
            }
        });
        SPECIFICATION = b.build();
        // Happens once, on first initialization of this enum.
        InternalUaDataTypeSpecificationMappings.put(CurrentSystemMode.class, SPECIFICATION);
    }
    private final int value;

    private CurrentSystemMode(int value) {
        this.value = value;
    }

    @Override
    public EnumerationSpecification specification() {
        return SPECIFICATION;
    }

    /**
     * Only 0 and 1 resolve; every other int gives null.
     */
    public static CurrentSystemMode valueOf(int value) {
        return map.get(value);
    }

    public static CurrentSystemMode valueOf(Integer value) {
        return (value == null) ? null : CurrentSystemMode.valueOf(value.intValue());
    }

    public static CurrentSystemMode valueOf(UnsignedInteger value) {
        return (value == null) ? null : CurrentSystemMode.valueOf(value.intValue());
    }

    public static CurrentSystemMode[] valueOf(int[] value) {
        final CurrentSystemMode[] result = new CurrentSystemMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = CurrentSystemMode.valueOf(value[i]);
        }
        return result;
    }

    public static CurrentSystemMode[] valueOf(Integer[] value) {
        final CurrentSystemMode[] result = new CurrentSystemMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = CurrentSystemMode.valueOf(value[i]);
        }
        return result;
    }

    /**
     * A null array throws NullPointerException at value.length; null elements and unknown codes
     * become null entries.
     */
    public static CurrentSystemMode[] valueOf(UnsignedInteger[] value) {
        final CurrentSystemMode[] result = new CurrentSystemMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = CurrentSystemMode.valueOf(value[i]);
        }
        return result;
    }

    /**
     * Only System contributes a bit: getMask(System) is 1, and getMask() or getMask(None) is 0.
     */
    public static UnsignedInteger getMask(CurrentSystemMode... list) {
        int result = 0x0;
        for (final CurrentSystemMode c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static UnsignedInteger getMask(Collection<CurrentSystemMode> list) {
        int result = 0x0;
        for (final CurrentSystemMode c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static EnumSet<CurrentSystemMode> getSet(UnsignedInteger mask) {
        return getSet(mask.intValue());
    }

    /**
     * None, with code 0, is in every result, so EnumSet.copyOf never gets an empty list. System is
     * added only when bit 0 is set. Example: mask 1 or 3 gives both constants, while 0 or 2 gives
     * only None.
     */
    public static EnumSet<CurrentSystemMode> getSet(int mask) {
        final List<CurrentSystemMode> res = new ArrayList<CurrentSystemMode>();
        for (final CurrentSystemMode l : CurrentSystemMode.values()) {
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
        // The code comes from this constant, so setValue's exception cannot occur.
        final Builder b = builder();
        b.setValue(this.getValue());
        return b;
    }

    public static class Builder implements Enumeration.Builder {
        private CurrentSystemMode value;

        private Builder() {
            // Private constructor, you should use the EnumType.builder() method to create a new instance.
        }

        @Override
        public CurrentSystemMode build() {
            // Null until setValue succeeds.
            return value;
        }

        @Override
        public Builder setValue(int value) {
            // Stores the lookup result first, so an unknown code such as 2 throws
            // IllegalArgumentException and leaves value null.
            this.value = CurrentSystemMode.valueOf(value);
            if (this.value == null) {
                throw new IllegalArgumentException("Unknown enum CurrentSystemMode int value: " + value);
            }
            return this;
        }
    }
}
