package de.telranix.pasw.device.umg801.opc.model;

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
 * This NodeId and the one passed to setTypeId below name the same type, so keep them equal.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=485")
public enum SerialProtocol implements Enumeration {

    None(0),

    Modbus(1);

    /**
     *  The EnumerationSpecification for this enum.
     */
    public static final EnumerationSpecification SPECIFICATION;
    static {
        final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
        b.setName("SerialProtocol");
        b.setTypeId(
                    UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=485")));
        // Mapping numbers must match the constructor values of the constants with the same names.
        b.addMapping(0, "None");
        b.addMapping(1, "Modbus");
        SPECIFICATION = b.build();
    }

    /**
     * No options included.
     */
    public static final EnumSet<SerialProtocol> NONE = EnumSet.noneOf(SerialProtocol.class);
    /**
     * All options included.
     */
    public static final EnumSet<SerialProtocol> ALL = EnumSet.allOf(SerialProtocol.class);

    public EnumerationSpecification specification() {
        return SPECIFICATION;
    }

    /**
     * The filling block has to stay below this declaration, because static initializers run in
     * source order.
     */
    private static final Map<Integer, SerialProtocol> map = new HashMap<Integer, SerialProtocol>();

    static {
        for (final SerialProtocol i : SerialProtocol.values()) {
            map.put(i.value, i);
        }
    }

    /**
     * Returns null for numbers without a constant, such as 2.
     */
    public static SerialProtocol valueOf(final int value) {
        return map.get(value);
    }

    public static SerialProtocol valueOf(final Integer value) {
        return (value == null) ? null : SerialProtocol.valueOf(value.intValue());
    }

    public static SerialProtocol valueOf(final UnsignedInteger value) {
        // A null input yields null instead of throwing.
        return (value == null) ? null : SerialProtocol.valueOf(value.intValue());
    }

    public static SerialProtocol[] valueOf(final int[] value) {
        // The output keeps the input's length, and unmapped numbers appear as null entries. A null
        // array throws NullPointerException.
        final SerialProtocol[] result = new SerialProtocol[value.length];
        for (int i = 0; i < value.length; i++)
            result[i] = SerialProtocol.valueOf(value[i]);
        return result;
    }

    public static SerialProtocol[] valueOf(final Integer[] value) {
        final SerialProtocol[] result = new SerialProtocol[value.length];
        for (int i = 0; i < value.length; i++)
            result[i] = SerialProtocol.valueOf(value[i]);
        return result;
    }

    public static SerialProtocol[] valueOf(final UnsignedInteger[] value) {
        final SerialProtocol[] result = new SerialProtocol[value.length];
        for (int i = 0; i < value.length; i++)
            result[i] = SerialProtocol.valueOf(value[i]);
        return result;
    }

    /**
     * Returns the bit mask for values in the given list.
     */
    public static UnsignedInteger getMask(final SerialProtocol... list) {
        // Values are ORed together: None and Modbus give 0 | 1 = 1. An empty list gives 0.
        int result = 0;
        for (final SerialProtocol c : list)
            result |= c.value;
        return UnsignedInteger.getFromBits(result);
    }

    /**
     * Returns the bit mask for values in the given list.
     */
    public static UnsignedInteger getMask(final Collection<SerialProtocol> list) {
        int result = 0;
        for (final SerialProtocol c : list)
            result |= c.value;
        return UnsignedInteger.getFromBits(result);
    }

    /**
     * Returns an enum set for values in the given bit mask.
     * <p>
     * Note that you should use Set<XxxOptions>, instead of EnumSet<XxxOptions>
     * when the value can be null. EnumSet is not nullable, as it's implemented
     * as a set of bits, internally, and null will cause a NullPointerException.
     */
    public static EnumSet<SerialProtocol> getSet(final UnsignedInteger mask) {
        // A null mask throws NullPointerException at intValue.
        return getSet(mask.intValue());
    }

    /**
     * Returns an enum set for values in the given bit mask.
     * <p>
     * Note that you should use Set<XxxOptions>, instead of EnumSet<XxxOptions>
     * when the value can be null. EnumSet is not nullable, as it's implemented
     * as a set of bits, internally, and null will cause a NullPointerException.
     */
    public static EnumSet<SerialProtocol> getSet(final int mask) {
        final List<SerialProtocol> res = new ArrayList<>();
        for (final SerialProtocol l : SerialProtocol.values()) {
            // A constant matches when its bits are all present: mask 1 selects None and Modbus,
            // mask 0 only None.
            if ((mask & l.value) == l.value) {
                res.add(l);
            }
        }
        // copyOf throws on an empty list, but None (0) always matches, so that cannot happen here.
        return EnumSet.copyOf(res);
    }

    private final int value;

    private SerialProtocol(final int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Returns a builder for {@link SerialProtocol}.
     *
     * @return a new builder object.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Builder toBuilder() {
        final Builder b = builder();
        // This cannot throw, because getValue always returns a mapped number.
        b.setValue(getValue());
        return b;
    }

    /**
     * Builder for {@link SerialProtocol}. Use
     * {@link SerialProtocol#builder()} to obtain an object
     * of this type.
     *
     */
    public static class Builder implements Enumeration.Builder {
        private SerialProtocol value;

        private Builder() {
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public SerialProtocol build() {
            // Returns null if setValue was never called.
            return value;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Builder setValue(final int value) {
            // Unmapped numbers throw here, so a built value is never an unknown constant.
            this.value = valueOf(value);
            if (this.value == null)
                throw new IllegalArgumentException("Unknown enum SerialProtocol int value: " + value);
            return this;
        }

    }
}
