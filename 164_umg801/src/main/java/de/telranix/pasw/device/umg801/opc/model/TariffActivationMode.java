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
 * This NodeId must match the one parsed for setTypeId below, so change both together.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1011")
public enum TariffActivationMode implements Enumeration {

    Inactive(0),

    Active(1),

    Logic(2),

    DigitalInput(3);

    /**
     *  The EnumerationSpecification for this enum.
     */
    public static final EnumerationSpecification SPECIFICATION;
    static {
        final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
        b.setName("TariffActivationMode");
        b.setTypeId(
                    UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=1011")));
        // Mapping numbers must equal the constructor values of the same-named constants, or the
        // specification and valueOf disagree.
        b.addMapping(0, "Inactive");
        b.addMapping(1, "Active");
        b.addMapping(2, "Logic");
        b.addMapping(3, "DigitalInput");
        SPECIFICATION = b.build();
    }

    /**
     * No options included.
     */
    public static final EnumSet<TariffActivationMode> NONE = EnumSet.noneOf(TariffActivationMode.class);
    /**
     * All options included.
     */
    public static final EnumSet<TariffActivationMode> ALL = EnumSet.allOf(TariffActivationMode.class);

    public EnumerationSpecification specification() {
        return SPECIFICATION;
    }

    /**
     * The block that fills this map has to stay below it, because static initializers run in
     * source order.
     */
    private static final Map<Integer, TariffActivationMode> map = new HashMap<Integer, TariffActivationMode>();

    static {
        for (final TariffActivationMode i : TariffActivationMode.values()) {
            map.put(i.value, i);
        }
    }

    /**
     * Returns null for numbers without a constant, such as 4 or -1.
     */
    public static TariffActivationMode valueOf(final int value) {
        return map.get(value);
    }

    public static TariffActivationMode valueOf(final Integer value) {
        return (value == null) ? null : TariffActivationMode.valueOf(value.intValue());
    }

    public static TariffActivationMode valueOf(final UnsignedInteger value) {
        // A null argument returns null rather than throwing.
        return (value == null) ? null : TariffActivationMode.valueOf(value.intValue());
    }

    public static TariffActivationMode[] valueOf(final int[] value) {
        // The output length equals the input length, and unmapped numbers become null entries. A
        // null array throws NullPointerException.
        final TariffActivationMode[] result = new TariffActivationMode[value.length];
        for (int i = 0; i < value.length; i++)
            result[i] = TariffActivationMode.valueOf(value[i]);
        return result;
    }

    public static TariffActivationMode[] valueOf(final Integer[] value) {
        final TariffActivationMode[] result = new TariffActivationMode[value.length];
        for (int i = 0; i < value.length; i++)
            result[i] = TariffActivationMode.valueOf(value[i]);
        return result;
    }

    public static TariffActivationMode[] valueOf(final UnsignedInteger[] value) {
        final TariffActivationMode[] result = new TariffActivationMode[value.length];
        for (int i = 0; i < value.length; i++)
            result[i] = TariffActivationMode.valueOf(value[i]);
        return result;
    }

    /**
     * Returns the bit mask for values in the given list.
     */
    public static UnsignedInteger getMask(final TariffActivationMode... list) {
        // Values are ORed together: Active and Logic give 1 | 2 = 3. An empty list gives 0.
        int result = 0;
        for (final TariffActivationMode c : list)
            result |= c.value;
        return UnsignedInteger.getFromBits(result);
    }

    /**
     * Returns the bit mask for values in the given list.
     */
    public static UnsignedInteger getMask(final Collection<TariffActivationMode> list) {
        int result = 0;
        for (final TariffActivationMode c : list)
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
    public static EnumSet<TariffActivationMode> getSet(final UnsignedInteger mask) {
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
    public static EnumSet<TariffActivationMode> getSet(final int mask) {
        final List<TariffActivationMode> res = new ArrayList<>();
        for (final TariffActivationMode l : TariffActivationMode.values()) {
            // Every bit of the constant must be set in mask: mask 3 selects all four constants,
            // and mask 2 selects Inactive and Logic.
            if ((mask & l.value) == l.value) {
                res.add(l);
            }
        }
        // copyOf throws on an empty list. Inactive (0) satisfies the test for any mask, so the
        // list is never empty.
        return EnumSet.copyOf(res);
    }

    private final int value;

    private TariffActivationMode(final int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Returns a builder for {@link TariffActivationMode}.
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
     * Builder for {@link TariffActivationMode}. Use
     * {@link TariffActivationMode#builder()} to obtain an object
     * of this type.
     *
     */
    public static class Builder implements Enumeration.Builder {
        private TariffActivationMode value;

        private Builder() {
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public TariffActivationMode build() {
            // Returns null if setValue was never called.
            return value;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Builder setValue(final int value) {
            // Unknown numbers throw IllegalArgumentException, so the builder never holds an
            // unmapped value.
            this.value = valueOf(value);
            if (this.value == null)
                throw new IllegalArgumentException("Unknown enum TariffActivationMode int value: " + value);
            return this;
        }

    }
}
