/*
 * Binds the four residual-current channel modes of an OPC UA enumeration type to their integer
 * codes and registers the type's description with the SDK. Static setup fills a lookup map and
 * then builds and registers the EnumerationSpecification. From then on valueOf, the array
 * converters and Builder.setValue read only that map. getMask combines codes with bitwise OR, and
 * getSet reverses this by keeping each constant whose code fits inside a mask.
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3022")
public enum CurrentChannelResidualMode implements Enumeration {
    None(0),
    AC(1),
    /**
     * DC_0To20mA and DC_4To20mA carry codes 2 and 3 here, while CurrentChannelGenericMode gives
     * the same names 5 and 4.
     */
    DC_0To20mA(2),
    DC_4To20mA(3);

    public static final EnumerationSpecification SPECIFICATION;
    public static final EnumSet<CurrentChannelResidualMode> NONE = EnumSet.noneOf(CurrentChannelResidualMode.class);
    public static final EnumSet<CurrentChannelResidualMode> ALL = EnumSet.allOf(CurrentChannelResidualMode.class);
    /**
     * Has to be declared above the static block, because static initialization runs top to bottom
     * and the block fills this map.
     */
    private static final Map<Integer, CurrentChannelResidualMode> map = new HashMap<Integer, CurrentChannelResidualMode>();
    static {
        for (CurrentChannelResidualMode i : CurrentChannelResidualMode.values()) {
            map.put(i.value, i);
        }
        EnumerationSpecification.Builder b;
        b = EnumerationSpecification.builder();
        b.setName("CurrentChannelResidualMode");
        b.setJavaClass(CurrentChannelResidualMode.class);
        b.setTypeId(UaNodeId
                .fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=3022")));
        // These pairs duplicate the constructor codes and names above, so the specification and
        // the enum describe the same four values.
        b.addMapping(0, "None");
        b.addMapping(1, "AC");
        b.addMapping(2, "DC_0To20mA");
        b.addMapping(3, "DC_4To20mA");
        // The SDK calls this supplier for a new Builder each time it decodes a value of this type.
        b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {
            @Override
            public Builder get() {
                return builder();
            }
        });
        SPECIFICATION = b.build();
        // Registration is a side effect of class initialization, so it happens once and only after
        // the class is loaded.
        InternalUaDataTypeSpecificationMappings.put(CurrentChannelResidualMode.class, SPECIFICATION);
    }
    private final int value;

    private CurrentChannelResidualMode(int value) {
        this.value = value;
    }

    @Override
    public EnumerationSpecification specification() {
        return SPECIFICATION;
    }

    /**
     * Gives null, not an exception, for a code outside 0 to 3.
     */
    public static CurrentChannelResidualMode valueOf(int value) {
        return map.get(value);
    }

    public static CurrentChannelResidualMode valueOf(Integer value) {
        return (value == null) ? null : CurrentChannelResidualMode.valueOf(value.intValue());
    }

    public static CurrentChannelResidualMode valueOf(UnsignedInteger value) {
        return (value == null) ? null : CurrentChannelResidualMode.valueOf(value.intValue());
    }

    public static CurrentChannelResidualMode[] valueOf(int[] value) {
        final CurrentChannelResidualMode[] result = new CurrentChannelResidualMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = CurrentChannelResidualMode.valueOf(value[i]);
        }
        return result;
    }

    public static CurrentChannelResidualMode[] valueOf(Integer[] value) {
        final CurrentChannelResidualMode[] result = new CurrentChannelResidualMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = CurrentChannelResidualMode.valueOf(value[i]);
        }
        return result;
    }

    /**
     * Each element goes through the single-value overload, so a null element or an unknown code
     * yields null in that slot.
     */
    public static CurrentChannelResidualMode[] valueOf(UnsignedInteger[] value) {
        final CurrentChannelResidualMode[] result = new CurrentChannelResidualMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = CurrentChannelResidualMode.valueOf(value[i]);
        }
        return result;
    }

    /**
     * Example: AC and DC_0To20mA give 1 | 2 = 3, the same number as DC_4To20mA's code. An empty
     * call returns 0.
     */
    public static UnsignedInteger getMask(CurrentChannelResidualMode... list) {
        int result = 0x0;
        for (final CurrentChannelResidualMode c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static UnsignedInteger getMask(Collection<CurrentChannelResidualMode> list) {
        int result = 0x0;
        for (final CurrentChannelResidualMode c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static EnumSet<CurrentChannelResidualMode> getSet(UnsignedInteger mask) {
        return getSet(mask.intValue());
    }

    /**
     * Example: mask 2 keeps None (2 & 0 = 0) and DC_0To20mA (2 & 2 = 2), and drops AC (2 & 1 = 0)
     * and DC_4To20mA (2 & 3 = 2, not 3). None's code 0 matches every mask, so res is never empty
     * when EnumSet.copyOf runs.
     */
    public static EnumSet<CurrentChannelResidualMode> getSet(int mask) {
        final List<CurrentChannelResidualMode> res = new ArrayList<CurrentChannelResidualMode>();
        for (final CurrentChannelResidualMode l : CurrentChannelResidualMode.values()) {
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
        // Cannot throw, since the code being set belongs to this constant.
        final Builder b = builder();
        b.setValue(this.getValue());
        return b;
    }

    public static class Builder implements Enumeration.Builder {
        private CurrentChannelResidualMode value;

        private Builder() {
            // Private constructor, you should use the EnumType.builder() method to create a new instance.
        }

        @Override
        public CurrentChannelResidualMode build() {
            // Null if no setValue call has stored a constant yet.
            return value;
        }

        @Override
        public Builder setValue(int value) {
            // The field is assigned before the null check, so an unknown code throws
            // IllegalArgumentException and still leaves value null.
            this.value = CurrentChannelResidualMode.valueOf(value);
            if (this.value == null) {
                throw new IllegalArgumentException("Unknown enum CurrentChannelResidualMode int value: " + value);
            }
            return this;
        }
    }
}
