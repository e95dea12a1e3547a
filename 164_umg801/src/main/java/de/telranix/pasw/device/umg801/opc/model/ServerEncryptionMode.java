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
 * This NodeId must stay identical to the one parsed for setTypeId below.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3005")
public enum ServerEncryptionMode implements Enumeration {

    UnencryptedOnly(0),

    EncryptedOnly(1),

    Dual(2);

    /**
     *  The EnumerationSpecification for this enum.
     */
    public static final EnumerationSpecification SPECIFICATION;
    static {
        final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
        b.setName("ServerEncryptionMode");
        b.setTypeId(
                    UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=3005")));
        // Each mapping number must equal the constructor value of the constant with the same name,
        // or lookups and the specification diverge.
        b.addMapping(0, "UnencryptedOnly");
        b.addMapping(1, "EncryptedOnly");
        b.addMapping(2, "Dual");
        SPECIFICATION = b.build();
    }

    /**
     * No options included.
     */
    public static final EnumSet<ServerEncryptionMode> NONE = EnumSet.noneOf(ServerEncryptionMode.class);
    /**
     * All options included.
     */
    public static final EnumSet<ServerEncryptionMode> ALL = EnumSet.allOf(ServerEncryptionMode.class);

    public EnumerationSpecification specification() {
        return SPECIFICATION;
    }

    /**
     * Static initializers run top to bottom, so the block that fills this map must remain after
     * it.
     */
    private static final Map<Integer, ServerEncryptionMode> map = new HashMap<Integer, ServerEncryptionMode>();

    static {
        for (final ServerEncryptionMode i : ServerEncryptionMode.values()) {
            map.put(i.value, i);
        }
    }

    /**
     * Returns null when no constant has this number, such as 3.
     */
    public static ServerEncryptionMode valueOf(final int value) {
        return map.get(value);
    }

    public static ServerEncryptionMode valueOf(final Integer value) {
        return (value == null) ? null : ServerEncryptionMode.valueOf(value.intValue());
    }

    public static ServerEncryptionMode valueOf(final UnsignedInteger value) {
        // Null in gives null out, with no exception.
        return (value == null) ? null : ServerEncryptionMode.valueOf(value.intValue());
    }

    public static ServerEncryptionMode[] valueOf(final int[] value) {
        // The result is as long as the input, and unknown numbers leave null entries. A null array
        // throws NullPointerException.
        final ServerEncryptionMode[] result = new ServerEncryptionMode[value.length];
        for (int i = 0; i < value.length; i++)
            result[i] = ServerEncryptionMode.valueOf(value[i]);
        return result;
    }

    public static ServerEncryptionMode[] valueOf(final Integer[] value) {
        final ServerEncryptionMode[] result = new ServerEncryptionMode[value.length];
        for (int i = 0; i < value.length; i++)
            result[i] = ServerEncryptionMode.valueOf(value[i]);
        return result;
    }

    public static ServerEncryptionMode[] valueOf(final UnsignedInteger[] value) {
        final ServerEncryptionMode[] result = new ServerEncryptionMode[value.length];
        for (int i = 0; i < value.length; i++)
            result[i] = ServerEncryptionMode.valueOf(value[i]);
        return result;
    }

    /**
     * Returns the bit mask for values in the given list.
     */
    public static UnsignedInteger getMask(final ServerEncryptionMode... list) {
        // Values are ORed together: EncryptedOnly and Dual give 1 | 2 = 3, which no single
        // constant has. An empty list gives 0.
        int result = 0;
        for (final ServerEncryptionMode c : list)
            result |= c.value;
        return UnsignedInteger.getFromBits(result);
    }

    /**
     * Returns the bit mask for values in the given list.
     */
    public static UnsignedInteger getMask(final Collection<ServerEncryptionMode> list) {
        int result = 0;
        for (final ServerEncryptionMode c : list)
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
    public static EnumSet<ServerEncryptionMode> getSet(final UnsignedInteger mask) {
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
    public static EnumSet<ServerEncryptionMode> getSet(final int mask) {
        final List<ServerEncryptionMode> res = new ArrayList<>();
        for (final ServerEncryptionMode l : ServerEncryptionMode.values()) {
            // A constant is kept when all of its bits are in mask: mask 2 yields UnencryptedOnly
            // and Dual.
            if ((mask & l.value) == l.value) {
                res.add(l);
            }
        }
        // copyOf throws on an empty list, but UnencryptedOnly (0) matches every mask, so the list
        // always has an element.
        return EnumSet.copyOf(res);
    }

    private final int value;

    private ServerEncryptionMode(final int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Returns a builder for {@link ServerEncryptionMode}.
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
     * Builder for {@link ServerEncryptionMode}. Use
     * {@link ServerEncryptionMode#builder()} to obtain an object
     * of this type.
     *
     */
    public static class Builder implements Enumeration.Builder {
        private ServerEncryptionMode value;

        private Builder() {
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public ServerEncryptionMode build() {
            // Returns null if setValue was never called.
            return value;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Builder setValue(final int value) {
            // Rejecting unknown numbers here keeps the builder from holding anything but a known
            // constant.
            this.value = valueOf(value);
            if (this.value == null)
                throw new IllegalArgumentException("Unknown enum ServerEncryptionMode int value: " + value);
            return this;
        }

    }
}
