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
 * This NodeId and the one passed to setTypeId below name the same type, so change both together.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3020")
public enum SerialFrame implements Enumeration {

    D8_S1_None(0),

    D8_S1_Even(1),

    D8_S1_Odd(2),

    D8_S2_None(3);

    /**
     *  The EnumerationSpecification for this enum.
     */
    public static final EnumerationSpecification SPECIFICATION;
    static {
        final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
        b.setName("SerialFrame");
        b.setTypeId(
                    UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=3020")));
        // Each mapping number must equal the value of the constant with the same name, or the
        // specification and valueOf will disagree on what a number means.
        b.addMapping(0, "D8_S1_None");
        b.addMapping(1, "D8_S1_Even");
        b.addMapping(2, "D8_S1_Odd");
        b.addMapping(3, "D8_S2_None");
        SPECIFICATION = b.build();
    }

    /**
     * No options included.
     */
    public static final EnumSet<SerialFrame> NONE = EnumSet.noneOf(SerialFrame.class);
    /**
     * All options included.
     */
    public static final EnumSet<SerialFrame> ALL = EnumSet.allOf(SerialFrame.class);

    public EnumerationSpecification specification() {
        return SPECIFICATION;
    }

    /**
     * Static initializers run in source order, so the filling block must stay below this field.
     * Until that block runs the map is empty.
     */
    private static final Map<Integer, SerialFrame> map = new HashMap<Integer, SerialFrame>();

    static {
        for (final SerialFrame i : SerialFrame.values()) {
            map.put(i.value, i);
        }
    }

    /**
     * Returns null for any number that has no constant, such as 4 or -1.
     */
    public static SerialFrame valueOf(final int value) {
        return map.get(value);
    }

    public static SerialFrame valueOf(final Integer value) {
        return (value == null) ? null : SerialFrame.valueOf(value.intValue());
    }

    public static SerialFrame valueOf(final UnsignedInteger value) {
        // A null input gives null rather than an exception.
        return (value == null) ? null : SerialFrame.valueOf(value.intValue());
    }

    public static SerialFrame[] valueOf(final int[] value) {
        // The result has the input's length, and unknown numbers become null entries instead of
        // failing. A null array throws NullPointerException.
        final SerialFrame[] result = new SerialFrame[value.length];
        for (int i = 0; i < value.length; i++)
            result[i] = SerialFrame.valueOf(value[i]);
        return result;
    }

    public static SerialFrame[] valueOf(final Integer[] value) {
        final SerialFrame[] result = new SerialFrame[value.length];
        for (int i = 0; i < value.length; i++)
            result[i] = SerialFrame.valueOf(value[i]);
        return result;
    }

    public static SerialFrame[] valueOf(final UnsignedInteger[] value) {
        final SerialFrame[] result = new SerialFrame[value.length];
        for (int i = 0; i < value.length; i++)
            result[i] = SerialFrame.valueOf(value[i]);
        return result;
    }

    /**
     * Returns the bit mask for values in the given list.
     */
    public static UnsignedInteger getMask(final SerialFrame... list) {
        // Values are ORed together: D8_S1_Even and D8_S1_Odd give 1 | 2 = 3. An empty list gives
        // 0.
        int result = 0;
        for (final SerialFrame c : list)
            result |= c.value;
        return UnsignedInteger.getFromBits(result);
    }

    /**
     * Returns the bit mask for values in the given list.
     */
    public static UnsignedInteger getMask(final Collection<SerialFrame> list) {
        int result = 0;
        for (final SerialFrame c : list)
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
    public static EnumSet<SerialFrame> getSet(final UnsignedInteger mask) {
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
    public static EnumSet<SerialFrame> getSet(final int mask) {
        final List<SerialFrame> res = new ArrayList<>();
        for (final SerialFrame l : SerialFrame.values()) {
            // A constant is included when all of its bits are set in mask. D8_S1_None (0) passes
            // for every mask.
            if ((mask & l.value) == l.value) {
                res.add(l);
            }
        }
        // copyOf throws on an empty list. The 0 constant always matches, so the list is never
        // empty here.
        return EnumSet.copyOf(res);
    }

    private final int value;

    private SerialFrame(final int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Returns a builder for {@link SerialFrame}.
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
        // This cannot throw, because getValue always returns a mapped number.
        final Builder b = builder();
        b.setValue(getValue());
        return b;
    }

    /**
     * Builder for {@link SerialFrame}. Use
     * {@link SerialFrame#builder()} to obtain an object
     * of this type.
     *
     */
    public static class Builder implements Enumeration.Builder {
        private SerialFrame value;

        private Builder() {
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public SerialFrame build() {
            // Returns null if setValue was never called.
            return value;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Builder setValue(final int value) {
            // Unknown numbers are rejected here, so a builder holds either a known constant or
            // nothing.
            this.value = valueOf(value);
            if (this.value == null)
                throw new IllegalArgumentException("Unknown enum SerialFrame int value: " + value);
            return this;
        }

    }
}
